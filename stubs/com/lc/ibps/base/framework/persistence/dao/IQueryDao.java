// Stand-in for the IBPS platform interface: reads of one entity by named statements.
package com.lc.ibps.base.framework.persistence.dao;

import java.util.List;

public interface IQueryDao<PK, P> {
	P get(PK id);

	P getByKey(String statement, Object params);

	List<P> findByKey(String statement, Object params);
}
