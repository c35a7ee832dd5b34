/*
 * MyBatis DAO for read records that implements both read-record interfaces; deletes and lookups go
 * through inherited key-based helpers under the MessageReadPo class-name namespace.
 */
package com.lc.ibps.common.msg.persistence.dao.impl;

import com.lc.ibps.base.framework.persistence.dao.MyBatisDao;
import com.lc.ibps.common.msg.persistence.dao.MessageReadDao;
import com.lc.ibps.common.msg.persistence.dao.MessageReadQueryDao;
import com.lc.ibps.common.msg.persistence.entity.MessageReadPo;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class MessageReadDaoImpl extends MyBatisDao<String, MessageReadPo> implements MessageReadDao, MessageReadQueryDao {
	@Override
	protected String getNamespace() {
		return MessageReadPo.class.getName();
	}

	@Override
	public void removeByMsgId(String[] msgIds) {
		// The whole id array is passed as the statement parameter in one call.
		deleteByKey("removeByMsgId", msgIds);
	}

	@Override
	public MessageReadPo getByUserId(String msgId, String userId) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("msgId", msgId);
		// The statement receives the user id under the key receiverId, not userId.
		params.put("receiverId", userId);
		return getByKey("getByUserId", params);
	}
}
