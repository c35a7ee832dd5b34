// Stand-in for the IBPS platform class: the states that this module uses.
package com.lc.ibps.api.base.constants;

public enum StateEnum {
	ERROR_MESSAGE_TEMPLATES(6100, "消息模板"),
	ERROR_MESSAGE_SET_DEFAULT_VALUE_UNDELETED(6101, "为默认模板，不能删除"),
	ERROR_MESSAGE_TEMPLATES_DELETED(6102, "消息模板删除失败"),
	ILLEGAL_DINGTALK_TEXT_CONTENT_NULL(6103, "钉钉消息文本内容不能为空"),
	ILLEGAL_WECHAT_TEXT_CONTENT_NULL(6104, "微信消息文本内容不能为空"),
	ILLEGAL_UNIQUE_PROPERTY(6105, "已存在");

	private final int code;
	private final String text;

	StateEnum(int code, String text) {
		this.code = code;
		this.text = text;
	}

	public int getCode() {
		return code;
	}

	public String getText() {
		return text;
	}
}
