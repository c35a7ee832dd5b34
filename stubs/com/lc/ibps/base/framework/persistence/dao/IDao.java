// Stand-in for the IBPS platform interface: writes of one entity.
package com.lc.ibps.base.framework.persistence.dao;

import com.lc.ibps.base.framework.validation.impl.UniquePropertyValidator;

public interface IDao<PK, P> {
	void create(P p);

	void update(P p);

	void deleteByIds(PK... ids);

	UniquePropertyValidator uniquePropertyValidator();
}
