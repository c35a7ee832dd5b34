/*
 * Read-side DAO for read records, finding one record for a given message and user.
 */
package com.lc.ibps.common.msg.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.msg.persistence.entity.MessageReadPo;

public interface MessageReadQueryDao extends IQueryDao<String, MessageReadPo> {
	MessageReadPo getByUserId(String msgId, String userId);
}
