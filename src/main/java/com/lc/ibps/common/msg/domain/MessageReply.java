/*
 * Domain service for message replies. It supplies its DAO pair to the base domain and deletes
 * replies by message id. InnerMessage.reply inserts replies through the DAO directly, and
 * InnerMessage.removeByIds calls removeByMsgId here.
 */
package com.lc.ibps.common.msg.domain;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.msg.persistence.dao.MessageReplyDao;
import com.lc.ibps.common.msg.persistence.dao.MessageReplyQueryDao;
import com.lc.ibps.common.msg.persistence.entity.MessageReplyPo;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class MessageReply extends AbstractDomain<String, MessageReplyPo> {
	private static final long serialVersionUID = -9043073035351100718L;

	private MessageReplyDao messageReplyDao;
	private MessageReplyQueryDao messageReplyQueryDao;

	/**
	 * The DAO bean is fetched on the first call and cached in the field.
	 */
	private MessageReplyDao messageReplyDao() {
		if (messageReplyDao == null) {
			messageReplyDao = AppUtil.getBean(MessageReplyDao.class);
		}
		return messageReplyDao;
	}

	private MessageReplyQueryDao messageReplyQueryDao() {
		if (messageReplyQueryDao == null) {
			messageReplyQueryDao = AppUtil.getBean(MessageReplyQueryDao.class);
		}
		return messageReplyQueryDao;
	}

	@Override
	protected void init() {

	}

	@Override
	public Class<MessageReplyPo> getPoClass() {
		return MessageReplyPo.class;
	}

	@Override
	protected IDao<String, MessageReplyPo> getInternalDao() {
		return messageReplyDao();
	}

	@Override
	protected IQueryDao<String, MessageReplyPo> getInternalQueryDao() {
		return messageReplyQueryDao();
	}

	public void removeByMsgId(String[] ids) {
		// Deletes all replies attached to any of the given message ids.
		messageReplyDao().removeByMsgId(ids);
	}
}
