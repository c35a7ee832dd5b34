/*
 * Plain data holder for a text message with user and department targets, a message type, a numeric
 * agent id and a Text body borrowed from DingTalk.
 */
package com.lc.ibps.common.wechat.model;

import com.lc.ibps.common.dingtalk.model.DingTalk.Text;

/**
 * 企业微信文本消息
 */
public class Wechat {
	private String touser;
	private String toparty;
	private String msgtype;
	/**
	 * An Integer, unlike DingTalk's String agentId, so it can be null when unset.
	 */
	private Integer agentid;
	private Text text;

	public String getTouser() {
		return touser;
	}

	public void setTouser(String touser) {
		this.touser = touser;
	}

	public String getToparty() {
		return toparty;
	}

	public void setToparty(String toparty) {
		this.toparty = toparty;
	}

	public String getMsgtype() {
		return msgtype;
	}

	public void setMsgtype(String msgtype) {
		this.msgtype = msgtype;
	}

	public Integer getAgentid() {
		return agentid;
	}

	public void setAgentid(Integer agentid) {
		this.agentid = agentid;
	}

	public Text getText() {
		return text;
	}

	public void setText(Text text) {
		this.text = text;
	}
}
