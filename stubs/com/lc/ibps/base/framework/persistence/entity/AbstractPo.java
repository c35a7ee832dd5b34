// Stand-in for the IBPS platform class: the base of persistent objects.
package com.lc.ibps.base.framework.persistence.entity;

import java.io.Serializable;

public abstract class AbstractPo<PK> implements Serializable {
	private static final long serialVersionUID = 1L;
	protected PK id;

	public PK getId() {
		return id;
	}

	public void setId(PK id) {
		this.id = id;
	}
}
