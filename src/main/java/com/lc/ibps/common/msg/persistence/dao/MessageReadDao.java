/*
 * Write-side DAO for message read records, adding a bulk delete by message ids.
 */
package com.lc.ibps.common.msg.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.common.msg.persistence.entity.MessageReadPo;

public interface MessageReadDao extends IDao<String, MessageReadPo> {

	void removeByMsgId(String[] msgIds);
}
