/*
 * A repository for message receivers that only names its entity class and supplies the query DAO;
 * every read it offers comes from AbstractRepository through that DAO.
 */
package com.lc.ibps.common.msg.repository.impl;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.msg.domain.MessageReceiver;
import com.lc.ibps.common.msg.persistence.dao.MessageReceiverQueryDao;
import com.lc.ibps.common.msg.persistence.entity.MessageReceiverPo;
import com.lc.ibps.common.msg.repository.MessageReceiverRepository;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Repository
public class MessageReceiverRepositoryImpl extends AbstractRepository<String, MessageReceiverPo, MessageReceiver> implements MessageReceiverRepository {

	@Resource
	@Lazy
	private MessageReceiverQueryDao messageReceiverQueryDao;
	
	@Override
	public Class<MessageReceiverPo> getPoClass() {
		return MessageReceiverPo.class;
	}

	@Override
	protected IQueryDao<String, MessageReceiverPo> getQueryDao() {
		return messageReceiverQueryDao;
	}
	
}
