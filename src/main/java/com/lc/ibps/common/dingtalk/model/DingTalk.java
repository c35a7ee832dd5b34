/*
 * Plain data holder for a work notification: the sending agent, the target users, departments or
 * all users, and a nested Msg. Msg pairs a message type string with a Text body, and Text holds
 * only the content string. Wechat reuses this Text class for its own text body.
 */
package com.lc.ibps.common.dingtalk.model;

/**
 * 钉钉工作通知
 */
public class DingTalk {
	private String agentId;
	private String userId;
	/**
	 * A single String; if several departments are meant, combining them is up to the caller.
	 */
	private String deptIdList;
	/**
	 * A String flag, not a boolean.
	 */
	private String toAllUser;
	private Msg msg;

	public String getAgentId() {
		return agentId;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDeptIdList() {
		return deptIdList;
	}

	public void setDeptIdList(String deptIdList) {
		this.deptIdList = deptIdList;
	}

	public String getToAllUser() {
		return toAllUser;
	}

	public void setToAllUser(String toAllUser) {
		this.toAllUser = toAllUser;
	}

	public Msg getMsg() {
		return msg;
	}

	public void setMsg(Msg msg) {
		this.msg = msg;
	}

	/** 消息体 */
	public static class Msg {
		/**
		 * Nothing here ties msgtype to text being set.
		 */
		private String msgtype;
		private Text text;

		public String getMsgtype() {
			return msgtype;
		}

		public void setMsgtype(String msgtype) {
			this.msgtype = msgtype;
		}

		public Text getText() {
			return text;
		}

		public void setText(Text text) {
			this.text = text;
		}
	}

	/** 文本消息 */
	public static class Text {
		private String content;

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}
	}
}
