/*
 * Write-side DAO for message receiver rows, adding a bulk delete by message ids.
 */
package com.lc.ibps.common.msg.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.common.msg.persistence.entity.MessageReceiverPo;

public interface MessageReceiverDao extends IDao<String, MessageReceiverPo> {

	void removeByMsgId(String[] msgIds);
}
