/*
 * Domain service for the receiver rows of in-app messages. It hands the base domain its DAO pair
 * and deletes receivers by message id. InnerMessage.send inserts receiver rows through the DAO
 * directly, while InnerMessage.removeByIds calls removeByMsgId here. Both DAOs are looked up from
 * the application context on first use.
 */
package com.lc.ibps.common.msg.domain;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.msg.persistence.dao.MessageReceiverDao;
import com.lc.ibps.common.msg.persistence.dao.MessageReceiverQueryDao;
import com.lc.ibps.common.msg.persistence.entity.MessageReceiverPo;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 
 * <pre>
 * 描述：内部消息接收者 处理实现类
 * </pre>
 */
@Transactional
@Service
public class MessageReceiver extends AbstractDomain<String, MessageReceiverPo> {
	private static final long serialVersionUID = -8602412548610863993L;

	private MessageReceiverDao messageReceiverDao;
	private MessageReceiverQueryDao messageReceiverQueryDao;

	/**
	 * The DAO bean is fetched on the first call and cached in the field.
	 */
	private MessageReceiverDao messageReceiverDao() {
		if (messageReceiverDao == null) {
			messageReceiverDao = AppUtil.getBean(MessageReceiverDao.class);
		}
		return messageReceiverDao;
	}

	private MessageReceiverQueryDao messageReceiverQueryDao() {
		if (messageReceiverQueryDao == null) {
			messageReceiverQueryDao = AppUtil.getBean(MessageReceiverQueryDao.class);
		}
		return messageReceiverQueryDao;
	}

	@Override
	protected void init() {

	}

	@Override
	public Class<MessageReceiverPo> getPoClass() {
		return MessageReceiverPo.class;
	}

	@Override
	protected IDao<String, MessageReceiverPo> getInternalDao() {
		return messageReceiverDao();
	}

	@Override
	protected IQueryDao<String, MessageReceiverPo> getInternalQueryDao() {
		return messageReceiverQueryDao();
	}

	/**
	 * 删除消息接收者
	 * 
	 * @param ids
	 */
	public void removeByMsgId(String[] ids) {
		// Removes every receiver row whose message id is among ids, whether the receiver is a user
		// or a group.
		messageReceiverDao().removeByMsgId(ids);
	}
}
