// Stand-in for the IBPS platform class: the columns whose values must be unique.
package com.lc.ibps.base.framework.validation.impl;

import com.lc.ibps.base.framework.table.model.Column;

public class UniquePropertyValidation {
	private final Column[] columns;

	public UniquePropertyValidation(Class<?> domainClass, Column[] columns) {
		this.columns = columns;
	}

	public Column[] getColumns() {
		return columns;
	}
}
