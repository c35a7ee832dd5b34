/*
 * Write-side DAO for InnerMessagePo with String ids, adding nothing to IDao.
 */
package com.lc.ibps.common.msg.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.common.msg.persistence.entity.InnerMessagePo;

public interface InnerMessageDao extends IDao<String, InnerMessagePo> {
}
