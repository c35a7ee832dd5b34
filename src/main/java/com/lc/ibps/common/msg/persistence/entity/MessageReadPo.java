/*
 * Persistent record that a receiver has read a message: the message id, the reader's id and name,
 * and when it was read.
 */
package com.lc.ibps.common.msg.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;

/**
 * 内部消息已读记录
 */
public class MessageReadPo extends AbstractPo<String> {
	protected String msgId;
	/**
	 * The reader's id; MessageReadDaoImpl.getByUserId matches on it.
	 */
	protected String receiverId;
	protected String receiver;
	protected Date receiverTime;

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setReceiverId(String receiverId) {
		this.receiverId = receiverId;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public void setReceiverTime(Date receiverTime) {
		this.receiverTime = receiverTime;
	}
}
