/*
 * A repository for message-read records that adds nothing to AbstractRepository beyond naming the
 * entity class and supplying the query DAO that the inherited reads go through.
 */
package com.lc.ibps.common.msg.repository.impl;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.msg.domain.MessageRead;
import com.lc.ibps.common.msg.persistence.dao.MessageReadQueryDao;
import com.lc.ibps.common.msg.persistence.entity.MessageReadPo;
import com.lc.ibps.common.msg.repository.MessageReadRepository;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Repository
public class MessageReadRepositoryImpl extends AbstractRepository<String, MessageReadPo, MessageRead> implements MessageReadRepository {

	@Resource
	@Lazy
	private MessageReadQueryDao messageReadQueryDao;
	
	@Override
	public Class<MessageReadPo> getPoClass() {
		return MessageReadPo.class;
	}

	@Override
	protected IQueryDao<String, MessageReadPo> getQueryDao() {
		return messageReadQueryDao;
	}
	
}
