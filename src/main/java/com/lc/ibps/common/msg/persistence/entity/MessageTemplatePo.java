/*
 * Persistent message template with a name, lookup key, category key, default flag, subject and
 * content.
 */
package com.lc.ibps.common.msg.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 消息模板
 */
public class MessageTemplatePo extends AbstractPo<String> {
	protected String name;
	/**
	 * Lookup key used by MessageTemplateRepository.getByKey.
	 */
	protected String key;
	/**
	 * Category key; MessageTemplateRepository.getDefault finds a category's default template by
	 * it.
	 */
	protected String typeKey;
	/** Y或N */
	protected String isDefault;
	protected String subject;
	protected String content;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getTypeKey() {
		return typeKey;
	}

	public void setTypeKey(String typeKey) {
		this.typeKey = typeKey;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
