/*
 * Domain service for message read receipts. It records at most one receipt per message and user,
 * and deletes receipts by message id. DAOs are fetched lazily from the application context.
 * InnerMessage.markRead calls addMessageRead, and InnerMessage.removeByIds calls removeByMsgId.
 */
package com.lc.ibps.common.msg.domain;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.msg.persistence.dao.MessageReadDao;
import com.lc.ibps.common.msg.persistence.dao.MessageReadQueryDao;
import com.lc.ibps.common.msg.persistence.entity.MessageReadPo;

import java.util.Date;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class MessageRead extends AbstractDomain<String, MessageReadPo> {
	private static final long serialVersionUID = 2076480674692864863L;

	private MessageReadDao messageReadDao;
	private MessageReadQueryDao messageReadQueryDao;

	/**
	 * Both accessors look up their DAO bean on first call and reuse it afterwards.
	 */
	private MessageReadDao messageReadDao() {
		if (messageReadDao == null) {
			messageReadDao = AppUtil.getBean(MessageReadDao.class);
		}
		return messageReadDao;
	}

	private MessageReadQueryDao messageReadQueryDao() {
		if (messageReadQueryDao == null) {
			messageReadQueryDao = AppUtil.getBean(MessageReadQueryDao.class);
		}
		return messageReadQueryDao;
	}

	@Override
	protected void init() {

	}

	@Override
	public Class<MessageReadPo> getPoClass() {
		return MessageReadPo.class;
	}

	@Override
	protected IDao<String, MessageReadPo> getInternalDao() {
		return messageReadDao();
	}

	@Override
	protected IQueryDao<String, MessageReadPo> getInternalQueryDao() {
		return messageReadQueryDao();
	}

	public void addMessageRead(String msgId, User user) {
		// Looks up an existing receipt by message id and user id. A new one is inserted only when
		// none exists, so a second mark keeps the first read time.
		MessageReadPo msgRead = messageReadQueryDao().getByUserId(msgId, user.getUserId());
		if (msgRead == null) {
			MessageReadPo messageRead = new MessageReadPo();
			messageRead.setMsgId(msgId);
			messageRead.setReceiverId(user.getUserId());
			messageRead.setReceiver(user.getFullname());
			// receiverTime records when the user marked the message read.
			messageRead.setReceiverTime(new Date());
			this.messageReadDao().create(messageRead);
		}

	}

	/**
	 * Deletes the receipts of all given message ids in one DAO call.
	 */
	public void removeByMsgId(String[] ids) {
		messageReadDao().removeByMsgId(ids);
	}
}
