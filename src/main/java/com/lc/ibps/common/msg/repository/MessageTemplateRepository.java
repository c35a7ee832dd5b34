/*
 * Repository for message templates with lookups by category default, key, several ids and key with
 * type key, plus a name check that excludes one id.
 */
package com.lc.ibps.common.msg.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.common.msg.domain.MessageTemplate;
import com.lc.ibps.common.msg.persistence.entity.MessageTemplatePo;

import java.util.List;

public interface MessageTemplateRepository extends IRepository<String, MessageTemplatePo, MessageTemplate> {
	/** 类别的默认模板 */
	MessageTemplatePo getDefault(String typeKey);

	MessageTemplatePo getByKey(String key);

	/** 按条件查询，排除id本身 */
	List<MessageTemplatePo> findTemByParamsOutOfMyself(String typeKey, String name, String id, String isDefault);

	/** ids中的默认模板 */
	List<MessageTemplatePo> findDefaultByIds(String[] ids);

	/**
	 * id is passed first, ahead of key and typeKey.
	 */
	List<MessageTemplatePo> findByKeyAndTypeKey(String id, String key, String typeKey);
}
