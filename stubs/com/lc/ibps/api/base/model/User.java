// Stand-in for the IBPS platform class: the current user.
package com.lc.ibps.api.base.model;

public class User {
	private String userId;
	private String fullname;

	public User(String userId, String fullname) {
		this.userId = userId;
		this.fullname = fullname;
	}

	public String getUserId() {
		return userId;
	}

	public String getFullname() {
		return fullname;
	}
}
