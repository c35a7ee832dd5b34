/*
 * Persistent reply to a message: the message id, reply text, the replier's id and name, and the
 * reply time.
 */
package com.lc.ibps.common.msg.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;

/**
 * 内部消息回复
 */
public class MessageReplyPo extends AbstractPo<String> {
	protected String msgId;
	protected String content;
	/**
	 * Id of the replier.
	 */
	protected String replyId;
	protected String reply;
	protected Date replyTime;

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getReplyId() {
		return replyId;
	}

	public void setReplyId(String replyId) {
		this.replyId = replyId;
	}

	public String getReply() {
		return reply;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public Date getReplyTime() {
		return replyTime;
	}

	public void setReplyTime(Date replyTime) {
		this.replyTime = replyTime;
	}
}
