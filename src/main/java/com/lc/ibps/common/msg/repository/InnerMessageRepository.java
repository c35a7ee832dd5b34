/*
 * Repository for internal messages with query methods for a user's received messages, their unread
 * count and a general filtered query.
 */
package com.lc.ibps.common.msg.repository;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.common.msg.domain.InnerMessage;
import com.lc.ibps.common.msg.persistence.entity.InnerMessagePo;

import java.util.List;
import java.util.Map;

public interface InnerMessageRepository extends IRepository<String, InnerMessagePo, InnerMessage> {
	/** 用户收到的消息（参数receiverId） */
	List<InnerMessagePo> queryReceiveMsgByUserId(QueryFilter queryFilter);

	/**
	 * Takes the user id separately from the other parameters and a Page.
	 */
	List<InnerMessagePo> queryMsgByUserId(String userId, Map<String, Object> params, Page page);

	/** 用户未读消息数 */
	int getCountMsgByUserId(String userId);

	/**
	 * General filtered query, matching InnerMessageQueryDao.queryMsg.
	 */
	List<InnerMessagePo> queryMsg(QueryFilter queryFilter);
}
