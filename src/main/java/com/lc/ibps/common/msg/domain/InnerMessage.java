/*
 * Domain service for in-app messages. It creates message rows, writes one receiver row per listed
 * user or group, records reads and replies, and deletes a message together with its dependent
 * rows. DAOs and the sibling domain services MessageRead, MessageReceiver and MessageReply are
 * looked up from the application context on first use and kept in fields. send writes the message
 * first and then, unless the message is public, the receiver rows. removeByIds deletes the
 * messages and then their receivers, reads and replies by the same ids.
 */
package com.lc.ibps.common.msg.domain;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.msg.entity.InnerMessageVo;
import com.lc.ibps.common.msg.persistence.dao.InnerMessageDao;
import com.lc.ibps.common.msg.persistence.dao.InnerMessageQueryDao;
import com.lc.ibps.common.msg.persistence.dao.MessageReceiverDao;
import com.lc.ibps.common.msg.persistence.dao.MessageReplyDao;
import com.lc.ibps.common.msg.persistence.entity.InnerMessagePo;
import com.lc.ibps.common.msg.persistence.entity.MessageReceiverPo;
import com.lc.ibps.common.msg.persistence.entity.MessageReplyPo;

import java.util.Date;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class InnerMessage extends AbstractDomain<String, InnerMessagePo> {
	private static final long serialVersionUID = -5974589285248938447L;

	private InnerMessageDao innerMessageDao;
	private InnerMessageQueryDao innerMessageQueryDao;
	private MessageReceiverDao messageReceiverDao;
	private MessageReplyDao messageReplyDao;

	private MessageRead messageRead;
	private MessageReceiver messageReceiver;
	private MessageReply messageReply;

	/**
	 * Each accessor below fetches its bean once on demand. The field stays null until the first
	 * call.
	 */
	private InnerMessageDao innerMessageDao() {
		if (innerMessageDao == null) {
			innerMessageDao = AppUtil.getBean(InnerMessageDao.class);
		}
		return innerMessageDao;
	}

	private InnerMessageQueryDao innerMessageQueryDao() {
		if (innerMessageQueryDao == null) {
			innerMessageQueryDao = AppUtil.getBean(InnerMessageQueryDao.class);
		}
		return innerMessageQueryDao;
	}

	private MessageReceiverDao messageReceiverDao() {
		if (messageReceiverDao == null) {
			messageReceiverDao = AppUtil.getBean(MessageReceiverDao.class);
		}
		return messageReceiverDao;
	}

	private MessageReplyDao messageReplyDao() {
		if (messageReplyDao == null) {
			messageReplyDao = AppUtil.getBean(MessageReplyDao.class);
		}
		return messageReplyDao;
	}

	private MessageReceiver messageReceiver() {
		if (messageReceiver == null) {
			messageReceiver = AppUtil.getBean(MessageReceiver.class);
		}
		return messageReceiver;
	}

	private MessageRead messageRead() {
		if (messageRead == null) {
			messageRead = AppUtil.getBean(MessageRead.class);
		}
		return messageRead;
	}

	private MessageReply messageReply() {
		if (messageReply == null) {
			messageReply = AppUtil.getBean(MessageReply.class);
		}
		return messageReply;
	}

	@Override
	protected void init() {

	}

	@Override
	public Class<InnerMessagePo> getPoClass() {
		return InnerMessagePo.class;
	}

	@Override
	protected IDao<String, InnerMessagePo> getInternalDao() {
		return innerMessageDao();
	}

	@Override
	protected IQueryDao<String, InnerMessagePo> getInternalQueryDao() {
		return innerMessageQueryDao();
	}

	@Override
	public void removeByIds(String... ids) {
		// Message rows are deleted first, then the receiver, read and reply rows that share those
		// message ids.
		super.deleteByIds(ids);
		messageReceiver().removeByMsgId(ids);
		messageRead().removeByMsgId(ids);
		messageReply().removeByMsgId(ids);
	}

	/**
	 * 发送消息。
	 * 
	 * @param vo
	 * @param user
	 */
	public void send(InnerMessageVo vo, User user) {

		// An empty user makes the system the sender, with owner id "-1" and name "系统用户".
		if (BeanUtils.isEmpty(user)) {
			send(vo, "-1", "系统用户");
		} else {
			send(vo, user.getUserId(), user.getFullname());
		}
	}

	/**
	 * 发送消息
	 * 
	 * @param vo
	 * @param ownerId
	 * @param ownerName
	 */
	public void send(InnerMessageVo vo, String ownerId, String ownerName) {
		// The new id is set on vo, so the caller can read it afterwards. The same id becomes msgId
		// on every receiver row.
		String messageId = UniqueIdUtil.getId();

		vo.setId(messageId);
		vo.setOwnerId(ownerId);
		vo.setOwnerName(ownerName);
		vo.setCreateTime(new Date());
		// 创建消息记录
		innerMessageDao().create(vo);

		// 公共消息
		if (vo.getIsPublic() == InnerMessagePo.IS_PUBLIC_YES) {
			return;
		}

		String receiverId = vo.getReceiverId();
		String receiver = vo.getReceiver();
		String groupId = vo.getGroupId();
		String groupName = vo.getGroupName();

		// 添加接收者.
		if (StringUtil.isNotEmpty(receiverId)) {
			saveMessageReceiver("employee", receiverId, receiver, messageId);
		}
		if (!StringUtil.isEmpty(groupId)) {
			saveMessageReceiver("org", groupId, groupName, messageId);
		}
	}

	/**
	 * 保存消息接受者
	 * 
	 * @param receiverType
	 * @param receiverId
	 * @param receiverName
	 * @param messageId
	 */
	private void saveMessageReceiver(String receiverType, String receiverId, String receiverName, String messageId) {
		// Ids and names are paired by position after splitting on commas. Example: ids "a,,b" with
		// names "A,B" give a/"A", skip the empty id, and give b/"" because index 2 is past the two
		// names. A blank name string makes every name null.
		String[] idArr = receiverId.split(",");
		String[] nameArr = null;
		if (StringUtil.isBlank(receiverName)) {
			nameArr = new String[idArr.length];
		} else {
			nameArr = receiverName.split(",");
		}
		for (int i = 0; i < idArr.length; i++) {
			String id = idArr[i];
			if (StringUtil.isEmpty(id))
				continue;
			String name = "";
			if (nameArr.length > i) {
				name = nameArr[i];
			}
			MessageReceiverPo receiver = new MessageReceiverPo();
			receiver.setId(UniqueIdUtil.getId());
			receiver.setMsgId(messageId);
			receiver.setReceiverType(receiverType);
			receiver.setReceiverId(id);
			receiver.setReceiver(name);
			messageReceiverDao().create(receiver);
		}
	}

	/**
	 * Records a read receipt for one message. addMessageRead makes repeated marking harmless.
	 */
	public void markRead(String id, User user) {
		this.init();
		messageRead().addMessageRead(id, user);
	}

	/**
	 * 将指定信息批量标记为已读
	 * 
	 * @param ids
	 */
	public void markRead(String[] ids, User user) {
		this.init();
		// ids must be non-null. Each id gets its own lookup and possible insert.
		for (String id : ids) {
			messageRead().addMessageRead(id, user);
		}
	}

	/**
	 * 回复消息
	 * 
	 * @param messageReply
	 */
	public void reply(MessageReplyPo messageReply, User user) {
		// Id, replier and reply time always come from the current user and clock, so
		// caller-supplied values for them are overwritten. The parameter shadows the messageReply
		// field, which is not used here.
		messageReply.setId(UniqueIdUtil.getId());
		messageReply.setReplyId(user.getUserId());
		messageReply.setReply(user.getFullname());
		messageReply.setReplyTime(new Date());
		this.messageReplyDao().create(messageReply);
	}
}
