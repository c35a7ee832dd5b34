// Stand-in for the IBPS platform class: the parameters of a query.
package com.lc.ibps.api.base.query;

import java.util.HashMap;
import java.util.Map;

public class QueryFilter {
	private final Map<String, Object> params = new HashMap<String, Object>();

	public Map<String, Object> getParams() {
		return params;
	}

	public void addParamsFilter(String name, Object value) {
		params.put(name, value);
	}
}
