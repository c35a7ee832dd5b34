/*
 * Persistent receiver row linking a message to one employee or one org; MessageBuilder groups
 * these rows by receiverType.
 */
package com.lc.ibps.common.msg.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 内部消息接收者
 */
public class MessageReceiverPo extends AbstractPo<String> {
	protected String msgId;
	/** employee或org */
	protected String receiverType;
	protected String receiverId;
	protected String receiver;

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getReceiverType() {
		return receiverType;
	}

	public void setReceiverType(String receiverType) {
		this.receiverType = receiverType;
	}

	public String getReceiverId() {
		return receiverId;
	}

	public void setReceiverId(String receiverId) {
		this.receiverId = receiverId;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}
}
