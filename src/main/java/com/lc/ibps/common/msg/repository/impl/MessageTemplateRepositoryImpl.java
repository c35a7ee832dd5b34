/*
 * A repository for message templates that reads through the query DAO under the "ibps.sys" cache
 * name. Single-template lookups first ask the DAO for an id, then load the full template through
 * the inherited get. List lookups go through the inherited findByKey with two named queries, and
 * findDefaultByIds keeps only the templates marked default.
 */
package com.lc.ibps.common.msg.repository.impl;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.msg.domain.MessageTemplate;
import com.lc.ibps.common.msg.persistence.dao.MessageTemplateQueryDao;
import com.lc.ibps.common.msg.persistence.entity.MessageTemplatePo;
import com.lc.ibps.common.msg.repository.MessageTemplateRepository;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Repository
public class MessageTemplateRepositoryImpl extends AbstractRepository<String, MessageTemplatePo, MessageTemplate> implements MessageTemplateRepository {

	@Resource
	@Lazy
	private MessageTemplateQueryDao messageTemplateQueryDao;
	
	@Override
	public Class<MessageTemplatePo> getPoClass() {
		return MessageTemplatePo.class;
	}

	@Override
	protected IQueryDao<String, MessageTemplatePo> getQueryDao() {
		return messageTemplateQueryDao;
	}
	
	@Override
	public String getInternalCacheName() {
		return "ibps.sys";
	}

	@Override
	public MessageTemplatePo getDefault(String typeKey) {
		// Returns null when the DAO finds no default for the type; otherwise the found id is
		// loaded again through get.
		MessageTemplatePo messageTemplatePo =  messageTemplateQueryDao.getByKey("getDefaultId", b().a("typeKey", typeKey).p());
		return BeanUtils.isEmpty(messageTemplatePo) ? null : get(messageTemplatePo.getId());
	}

	@Override
	public MessageTemplatePo getByKey(String key) {
		// The key is passed as the query argument directly, not inside a parameter map.
		MessageTemplatePo messageTemplatePo =  messageTemplateQueryDao.getByKey("getIdByKey", key);
		return BeanUtils.isEmpty(messageTemplatePo) ? null : get(messageTemplatePo.getId());
	}

	@Override
	public List<MessageTemplatePo> findTemByParamsOutOfMyself(String typeKey, String name, String id,
			String isDefault) {
		return findByKey("findTemByParamsOutOfMyself", "findTemIdsByParamsOutOfMyself",
				b().a("typeKey", typeKey)
				.a("name", name)
				.a("id", id)
				.a("isDefault", isDefault).p());
	}

	@Override
	public List<MessageTemplatePo> findDefaultByIds(String[] ids) {
		// Drops every template whose isDefault is not "Y" in any case; a null isDefault is dropped
		// too, since equalsIgnoreCase(null) is false.
		List<MessageTemplatePo> list =  findByIds(Arrays.asList(ids));
		Iterator<MessageTemplatePo> iterator = list.iterator();
		while (iterator.hasNext()) {
			MessageTemplatePo messageTemplatePo = iterator.next();
			if(!"Y".equalsIgnoreCase(messageTemplatePo.getIsDefault())) {
				iterator.remove();
			}
		}
		return list;
	}

	@Override
	public List<MessageTemplatePo> findByKeyAndTypeKey(String id, String key, String typeKey) {
		// Uses the same two named queries as findTemByParamsOutOfMyself but passes key in place of
		// name and isDefault.
		return findByKey("findTemByParamsOutOfMyself", "findTemIdsByParamsOutOfMyself",
				b().a("typeKey", typeKey)
				.a("key", key)
				.a("id", id).p());
	}
}
