// Stand-in for the IBPS platform class: a page of results.
package com.lc.ibps.api.base.page;

public class Page {
	private int pageNo;
	private int pageSize;

	public Page(int pageNo, int pageSize) {
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}
}
