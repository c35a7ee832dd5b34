// Stand-in for the IBPS platform class: a party (org) that a user belongs to.
package com.lc.ibps.api.base.model;

public class PartyEntity {
	private String id;

	public PartyEntity(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
