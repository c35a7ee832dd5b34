// Stand-in for the IBPS platform class: reads through the query DAO, kept in a J2Cache region.
package com.lc.ibps.base.framework.repository;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import com.lc.ibps.base.framework.utils.J2CacheUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.oschina.j2cache.CacheChannel;

public abstract class AbstractRepository<PK, P extends AbstractPo<PK>, D> implements IRepository<PK, P, D> {
	private final ThreadLocal<Boolean> skipCache = new ThreadLocal<Boolean>();
	private final ThreadLocal<Boolean> forUpdate = new ThreadLocal<Boolean>();

	public abstract Class<P> getPoClass();

	protected abstract IQueryDao<PK, P> getQueryDao();

	/** 返回实体前的处理 */
	public void getInternal(P p) {
	}

	public String getInternalCacheName() {
		return getPoClass().getName();
	}

	private boolean noCache() {
		return skipCache.get() != null || forUpdate.get() != null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public P get(PK id) {
		P p;
		if (noCache()) {
			p = getQueryDao().get(id);
		} else {
			CacheChannel cache = J2CacheUtil.getChannel();
			p = (P) cache.get(getInternalCacheName(), String.valueOf(id)).getValue();
			if (p == null) {
				p = getQueryDao().get(id);
				if (p != null) {
					cache.set(getInternalCacheName(), String.valueOf(id), p);
				}
			}
		}
		if (p != null) {
			getInternal(p);
		}
		return p;
	}

	@Override
	public List<P> findByIds(List<PK> ids) {
		List<P> list = new ArrayList<P>();
		for (PK id : ids) {
			P p = get(id);
			if (p != null) {
				list.add(p);
			}
		}
		return list;
	}

	/** 缓存时按idsStatement查出id再逐个get，跳过缓存时直接执行statement */
	protected List<P> findByKey(String statement, String idsStatement, Map<String, Object> params) {
		if (noCache()) {
			List<P> list = getQueryDao().findByKey(statement, params);
			list.forEach(this::getInternal);
			return list;
		}
		return findByIds(getQueryDao().findByKey(idsStatement, params).stream().map(P::getId).collect(Collectors.toList()));
	}

	@Override
	public void setSkipCache() {
		skipCache.set(Boolean.TRUE);
	}

	@Override
	public void removeSkipCache() {
		skipCache.remove();
	}

	@Override
	public void setForUpdate() {
		forUpdate.set(Boolean.TRUE);
	}

	@Override
	public void removeForUpdate() {
		forUpdate.remove();
	}

	protected Params b() {
		return new Params();
	}

	/** 查询参数 */
	protected static class Params extends HashMap<String, Object> {
		private static final long serialVersionUID = 1L;

		public Params a(String name, Object value) {
			put(name, value);
			return this;
		}

		public Map<String, Object> p() {
			return this;
		}
	}
}
