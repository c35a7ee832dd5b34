/*
 * Persistent entity of an internal message: subject, content, owner, creation time and a public
 * flag, plus four receiver fields that carry comma-joined values. MessageBuilder.build overwrites
 * receiverId, receiver, groupId and groupName from the receiver rows of this message, the employee
 * rows feeding the first two and the org rows the last two. IS_PUBLIC_YES is the value isPublic
 * takes for a public message, and IS_NOT_READ is the isRead value used to ask for unread messages.
 */
package com.lc.ibps.common.msg.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;

/**
 * 内部消息
 */
public class InnerMessagePo extends AbstractPo<String> {
	/** 公共消息 */
	public static final short IS_PUBLIC_YES = 1;
	/** 查询未读消息的isRead值 */
	public static final int IS_NOT_READ = 0;

	protected String subject;
	protected String content;
	protected String ownerId;
	protected String ownerName;
	protected Date createTime;
	/**
	 * Compared against IS_PUBLIC_YES (1); a new object starts at 0.
	 */
	protected short isPublic;
	/** 逗号分隔，存于接收者表 */
	protected String receiverId;
	/**
	 * Names joined in the same order as receiverId, one slot per id.
	 */
	protected String receiver;
	/** 逗号分隔，存于接收者表 */
	protected String groupId;
	/**
	 * Org names joined in the same order as groupId.
	 */
	protected String groupName;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public short getIsPublic() {
		return isPublic;
	}

	public void setIsPublic(short isPublic) {
		this.isPublic = isPublic;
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

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
