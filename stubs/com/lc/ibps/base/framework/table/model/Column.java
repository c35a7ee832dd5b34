// Stand-in for the IBPS platform interface: a table column.
package com.lc.ibps.base.framework.table.model;

public interface Column {
	/** 属性名 */
	String getName();

	/** 字段名 */
	String getFieldName();

	String getComment();
}
