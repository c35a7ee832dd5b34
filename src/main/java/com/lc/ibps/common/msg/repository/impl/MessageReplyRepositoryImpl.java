/*
 * A repository for message replies built on AbstractRepository, which supplies the entity class
 * and query DAO for the inherited reads. Its one added lookup, findByMsgId, passes the message id
 * straight to the query DAO.
 */
package com.lc.ibps.common.msg.repository.impl;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.msg.domain.MessageReply;
import com.lc.ibps.common.msg.persistence.dao.MessageReplyQueryDao;
import com.lc.ibps.common.msg.persistence.entity.MessageReplyPo;
import com.lc.ibps.common.msg.repository.MessageReplyRepository;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Repository
public class MessageReplyRepositoryImpl extends AbstractRepository<String, MessageReplyPo, MessageReply> implements MessageReplyRepository {

	@Resource
	@Lazy
	private MessageReplyQueryDao messageReplyQueryDao;
	
	@Override
	public Class<MessageReplyPo> getPoClass() {
		return MessageReplyPo.class;
	}

	@Override
	protected IQueryDao<String, MessageReplyPo> getQueryDao() {
		return messageReplyQueryDao;
	}

	/**
	 * Returns whatever the DAO's findByMsgId returns, with no filtering or sorting added here.
	 */
	@Override
	public List<MessageReplyPo> findByMsgId(String msgId) {
		return messageReplyQueryDao.findByMsgId(msgId);
	}
	
}
