// Stand-in for the IBPS platform interface: cached reads of one entity.
package com.lc.ibps.base.framework.repository;

import java.util.List;

public interface IRepository<PK, P, D> {
	P get(PK id);

	List<P> findByIds(List<PK> ids);

	/** 当前线程不读写缓存 */
	void setSkipCache();

	void removeSkipCache();

	/** 当前线程读库以便更新 */
	void setForUpdate();

	void removeForUpdate();
}
