/*
 * Read-side DAO for InnerMessagePo, adding received-message lookups for a user and a general
 * message query.
 */
package com.lc.ibps.common.msg.persistence.dao;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.msg.persistence.entity.InnerMessagePo;

import java.util.List;
import java.util.Map;

public interface InnerMessageQueryDao extends IQueryDao<String, InnerMessagePo> {
	/** 用户收到的消息 */
	List<InnerMessagePo> queryReceiveMsgByUserId(QueryFilter queryFilter);

	/**
	 * Same lookup as the QueryFilter form, taking raw parameters and a separate Page.
	 */
	List<InnerMessagePo> queryReceiveMsgByUserId(Map<String, Object> params, Page page);

	/**
	 * General message query driven by a QueryFilter.
	 */
	List<InnerMessagePo> queryMsg(QueryFilter queryFilter);
}
