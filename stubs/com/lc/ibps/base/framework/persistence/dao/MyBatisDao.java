// Stand-in for the IBPS platform's MyBatis base DAO: statements <namespace>.<name> over the SqlSessionTemplate.
package com.lc.ibps.base.framework.persistence.dao;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import com.lc.ibps.base.framework.validation.impl.UniquePropertyValidator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.ibatis.session.RowBounds;
import org.mybatis.spring.SqlSessionTemplate;

public abstract class MyBatisDao<PK, P extends AbstractPo<PK>> implements IDao<PK, P>, IQueryDao<PK, P> {
	@Resource
	private SqlSessionTemplate sqlSessionTemplate;
	private final UniquePropertyValidator validator = new UniquePropertyValidator();

	/** 映射文件的命名空间 */
	protected abstract String getNamespace();

	private String s(String name) {
		return getNamespace() + "." + name;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void create(P p) {
		if (BeanUtils.isEmpty(p.getId())) {
			p.setId((PK) UniqueIdUtil.getId());
		}
		validator.validate(p, true);
		sqlSessionTemplate.insert(s("create"), p);
	}

	@Override
	public void update(P p) {
		validator.validate(p, false);
		sqlSessionTemplate.update(s("update"), p);
	}

	@Override
	public void deleteByIds(PK... ids) {
		sqlSessionTemplate.delete(s("deleteByIds"), ids);
	}

	@Override
	public UniquePropertyValidator uniquePropertyValidator() {
		return validator;
	}

	@Override
	public P get(PK id) {
		return sqlSessionTemplate.selectOne(s("get"), id);
	}

	@Override
	public P getByKey(String statement, Object params) {
		return sqlSessionTemplate.selectOne(s(statement), params(params));
	}

	@Override
	public List<P> findByKey(String statement, Object params) {
		return sqlSessionTemplate.selectList(s(statement), params(params));
	}

	protected List<P> findByKey(String statement, Object params, Page page) {
		return page == null ? findByKey(statement, params) : sqlSessionTemplate.selectList(s(statement), params(params),
				new RowBounds((page.getPageNo() - 1) * page.getPageSize(), page.getPageSize()));
	}

	protected void deleteByKey(String statement, Object params) {
		sqlSessionTemplate.delete(s(statement), params(params));
	}

	private Object params(Object params) {
		return params instanceof QueryFilter ? ((QueryFilter) params).getParams() : params;
	}
}
