/*
 * A Spring transactional domain service for message templates, reaching its DAOs and repository
 * through lazy bean lookups instead of injection. init wires a uniqueness rule on the template key
 * into the DAO's unique-property validator and gives it one lookup, used for both insert and
 * update, that searches for an existing template with the same key and type key.
 * cancelOtherDefault clears the current default template of a type. removeByIds refuses to delete
 * when any chosen template is a default. isKeyExists asks the repository whether a matching key
 * already exists.
 */
package com.lc.ibps.common.msg.domain;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.NotRequiredI18nException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.db.table.model.DefaultColumn;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.table.model.Column;
import com.lc.ibps.base.framework.validation.impl.UniquePropertyValidation;
import com.lc.ibps.base.framework.validation.impl.UniquePropertyValidator;
import com.lc.ibps.common.msg.persistence.dao.MessageTemplateDao;
import com.lc.ibps.common.msg.persistence.dao.MessageTemplateQueryDao;
import com.lc.ibps.common.msg.persistence.entity.MessageTemplatePo;
import com.lc.ibps.common.msg.repository.MessageTemplateRepository;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.springframework.data.util.Pair;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 消息模板表
 *
 */
@Transactional
@Service
public class MessageTemplate extends AbstractDomain<String, MessageTemplatePo> {

	private static final long serialVersionUID = -7049245007231125393L;

	/**
	 * These three fields stay null until their accessor below first runs, which fills them from
	 * AppUtil.getBean; always read them through the accessors.
	 */
	private MessageTemplateDao messageTemplateDao;
	private MessageTemplateQueryDao messageTemplateQueryDao;
	private MessageTemplateRepository messageTemplateRepository;
	
	
	private MessageTemplateDao messageTemplateDao() {
		if(messageTemplateDao == null) {
			messageTemplateDao = AppUtil.getBean(MessageTemplateDao.class);
		}
		return messageTemplateDao;
	}

	private MessageTemplateQueryDao messageTemplateQueryDao() {
		if(messageTemplateQueryDao == null) {
			messageTemplateQueryDao = AppUtil.getBean(MessageTemplateQueryDao.class);
		}
		return messageTemplateQueryDao;
	}
	
	private MessageTemplateRepository messageTemplateRepository() {
		if(messageTemplateRepository == null) {
			messageTemplateRepository = AppUtil.getBean(MessageTemplateRepository.class);
		}
		return messageTemplateRepository;
	}

	@Override
	protected void init() {
		// 添加校验
		DefaultColumn codeColumn = new DefaultColumn("key", "KEY_", "模版业务键");
		// Ties the "key" property to the KEY_ column so the validator checks that column for
		// duplicates.
		UniquePropertyValidation validation = new UniquePropertyValidation(this.getClass(), new Column[]{codeColumn});
		
		this.getDao().uniquePropertyValidator().setValidation(validation);
		this.getDao().uniquePropertyValidator().setRepository(messageTemplateRepository());
		
		// Gets the validator's payload: a null or empty payload, or one with no "data" entry,
		// yields (false, ""); otherwise it yields (true, po) when the repository finds any
		// template with the same key and type key, and (false, po) when it finds none.
		Function<Object, Pair<Boolean, Object>> existInDBExecution = (data) -> {
			if(BeanUtils.isEmpty(data)) {
				return Pair.of(false, "");
			}
			Map<String, Object> realMap = (Map<String, Object>) data;
			Object po = realMap.get("data");
			if(BeanUtils.isEmpty(po)) {
				return Pair.of(false, "");
			}
			MessageTemplatePo templatePo = (MessageTemplatePo)po;
			// The skip-cache flag is set only around this one lookup and is removed right after
			// it.
			messageTemplateRepository().setSkipCache();
			boolean succ = !BeanUtils.isEmpty(messageTemplateRepository().findByKeyAndTypeKey(null, templatePo.getKey(), templatePo.getTypeKey()));
			messageTemplateRepository().removeSkipCache();
			return Pair.of(succ, po);
		};
		((UniquePropertyValidator)this.getDao().uniquePropertyValidator()).setExistInDBExecutionForInsert(existInDBExecution);
		((UniquePropertyValidator)this.getDao().uniquePropertyValidator()).setExistInDBExecutionForUpdate(existInDBExecution);
	}

	public Class<MessageTemplatePo> getPoClass() {
		return MessageTemplatePo.class;
	}

	protected IDao<String, MessageTemplatePo> getInternalDao() {
		return this.messageTemplateDao();
	}
	
	protected IQueryDao<String, MessageTemplatePo> getInternalQueryDao() {
		return this.messageTemplateQueryDao();
	}

	@Override
	public String getInternalCacheName() {
		// Uses the same cache name as MessageTemplateRepositoryImpl.
		return "ibps.sys";
	}
	
	/**
	 * 
	 * 取消同类别中默认的模板
	 *
	 * @param templatePo 模板
	 * @param typeKey 模板类别
	 */
	public void cancelOtherDefault(MessageTemplatePo templatePo , String typeKey) {
		// The for-update flag covers only the getDefault read and is removed before the update
		// below.
		messageTemplateRepository().setForUpdate();
		MessageTemplatePo po = messageTemplateRepository().getDefault(typeKey);
		messageTemplateRepository().removeForUpdate();
		// If the type has no default template, there is nothing to clear.
		if(BeanUtils.isEmpty(po)) {
			return;
		}
		// The old default is set to "N" and saved through this domain's own update.
		po.setIsDefault("N");
		this.update(po);
	}
	
	public void removeByIds(String[] ids) {
		// Every check runs before deleteByIds, so one default template in the batch stops the
		// whole batch from being deleted.
		List<MessageTemplatePo> defaultMessages = messageTemplateRepository().findDefaultByIds(ids);
		if(BeanUtils.isNotEmpty(defaultMessages)) {
			// The message is the lead text, then each default's name in “ ” marks, then the
			// closing text; defaults named A and B give lead“A”“B”closing.
			StringBuffer defaultMessagesContext = new StringBuffer(StateEnum.ERROR_MESSAGE_TEMPLATES.getText());
			for(MessageTemplatePo messagePo : defaultMessages) {
				defaultMessagesContext.append("“").append(messagePo.getName()).append("”");
			}
			defaultMessagesContext.append(StateEnum.ERROR_MESSAGE_SET_DEFAULT_VALUE_UNDELETED.getText());
			throw new NotRequiredI18nException(StateEnum.ERROR_MESSAGE_TEMPLATES_DELETED.getCode(), defaultMessagesContext.toString());
		}
		this.deleteByIds(ids);
	}
	
	/**
	 * 判断标识是否存在
	 */
	public Boolean isKeyExists(String id, String key, String typeKey) {
		// The id is passed on to the repository query together with key and typeKey.
		List<?> list = this.messageTemplateRepository().findByKeyAndTypeKey(id, key, typeKey);
		return !BeanUtils.isEmpty(list);
	}

}
