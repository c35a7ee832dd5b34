/*
 * Write-side DAO for message replies, adding a bulk delete by message ids.
 */
package com.lc.ibps.common.msg.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.common.msg.persistence.entity.MessageReplyPo;

public interface MessageReplyDao extends IDao<String, MessageReplyPo> {

	void removeByMsgId(String[] msgIds);
}
