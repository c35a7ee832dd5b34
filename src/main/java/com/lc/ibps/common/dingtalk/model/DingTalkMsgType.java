/*
 * Maps DingTalk message-type keys to display labels and normalises a caller's type string.
 * checkType is the static entry point and always returns one of the three canonical keys, falling
 * back to TEXT's key.
 */
package com.lc.ibps.common.dingtalk.model;

import com.lc.ibps.base.core.util.string.StringUtil;

/**
 * 
 * <pre>
 * 描述：钉钉消息类型枚举
 * </pre>
 */
public enum DingTalkMsgType {
	/**文本类型**/ 
	TEXT("文本消息", "text"),
	/**图片类型**/
	IMAGE("图片消息", "image"),
	/**链接类型**/
	LINK("链接消息", "link");

	/**显示文本**/
	private String text;
	/**唯一标志**/
	private String key;
	/**说明**/
	private String description;

	/**
	 * All three constants use this two-argument form, so description stays null unless
	 * setDescription is called.
	 */
	DingTalkMsgType(String text, String key) {
        this.text = text;
        this.key = key;
    }
	
	DingTalkMsgType(String text, String key, String description){
		this.text = text;
		this.key = key;
		this.description = description;
	}

	public String getText() {
		return text;
	}

	/**
	 * Setters change the shared enum constant itself, so a change is seen by every caller in the
	 * JVM.
	 */
	public void setText(String text) {
		this.text = text;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	/**
	 * 检查钉钉消息类型是否存在，不存在返回默认值TEXT
	 * @param type
	 * @return type
	 */
	public static String checkType(String type) {
		// Blank or unknown input yields "text". Matching ignores case, so "IMAGE" returns "image".
		if (StringUtil.isBlank(type)) {
			return TEXT.key;
		}
		for (DingTalkMsgType dingTalkMsgType : DingTalkMsgType.values()) {
			if (type.equalsIgnoreCase(dingTalkMsgType.key)) {
				return dingTalkMsgType.key;
			}
		}
		return TEXT.key;
	}
}
