// Stand-in for the IBPS platform class: writes of one entity, evicting it from the repository's cache.
package com.lc.ibps.base.framework.domain;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import com.lc.ibps.base.framework.utils.J2CacheUtil;

import java.io.Serializable;
import java.util.Arrays;

public abstract class AbstractDomain<PK, P extends AbstractPo<PK>> implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 写入前的准备 */
	protected abstract void init();

	public abstract Class<P> getPoClass();

	protected abstract IDao<PK, P> getInternalDao();

	protected abstract IQueryDao<PK, P> getInternalQueryDao();

	public String getInternalCacheName() {
		return getPoClass().getName();
	}

	public IDao<PK, P> getDao() {
		return getInternalDao();
	}

	public void create(P p) {
		init();
		getDao().create(p);
	}

	public void update(P p) {
		init();
		getDao().update(p);
		evict(p.getId());
	}

	public void deleteByIds(PK... ids) {
		getDao().deleteByIds(ids);
		evict(ids);
	}

	public void removeByIds(PK... ids) {
		deleteByIds(ids);
	}

	private void evict(PK... ids) {
		J2CacheUtil.getChannel().evict(getInternalCacheName(), Arrays.stream(ids).map(String::valueOf).toArray(String[]::new));
	}
}
