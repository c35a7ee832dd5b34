/*
 * Read-side DAO for message templates, adding nothing to IQueryDao.
 */
package com.lc.ibps.common.msg.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.msg.persistence.entity.MessageTemplatePo;

public interface MessageTemplateQueryDao extends IQueryDao<String, MessageTemplatePo> {
}
