/*
 * A repository for inner messages that reads through the query DAO and hands each loaded entity to
 * MessageBuilder to fill it in. Both receiver queries look up the user's ORG-type party entities
 * and pass their ids to the DAO as a comma-joined "groupId" parameter. The unread count reuses
 * queryMsgByUserId and counts the rows it returns.
 */
package com.lc.ibps.common.msg.repository.impl;

import com.lc.ibps.api.base.model.PartyEntity;
import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.api.org.service.IPartyEntityService;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.msg.builder.MessageBuilder;
import com.lc.ibps.common.msg.domain.InnerMessage;
import com.lc.ibps.common.msg.persistence.dao.InnerMessageQueryDao;
import com.lc.ibps.common.msg.persistence.entity.InnerMessagePo;
import com.lc.ibps.common.msg.repository.InnerMessageRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Repository
public class InnerMessageRepositoryImpl extends AbstractRepository<String, InnerMessagePo, InnerMessage> implements InnerMessageRepository {

	@Resource
	@Lazy
	private InnerMessageQueryDao innerMessageQueryDao;
	
	@Resource
	@Lazy
	private IPartyEntityService partyEntityService;

	@Override
	public Class<InnerMessagePo> getPoClass() {
		return InnerMessagePo.class;
	}

	@Override
	protected IQueryDao<String, InnerMessagePo> getQueryDao() {
		return innerMessageQueryDao;
	}

	@Override
	public void getInternal(InnerMessagePo p) {
		MessageBuilder.build(p);
	}

	@Override
	public List<InnerMessagePo> queryReceiveMsgByUserId(QueryFilter queryFilter) {
		// The user id comes from the filter's "receiverId" parameter, and the cast fails if that
		// value is not a String.
		String userId =(String) queryFilter.getParams().get("receiverId");
		List<PartyEntity> entities = partyEntityService.findByUserIdPartyType(userId, PartyType.ORG.getValue());
		// Null entities are skipped and the trailing comma is cut, so ids o1 and o2 give "o1,o2";
		// when the lookup returns no entities, no groupId parameter is added at all.
		StringBuilder groupId =  new StringBuilder();
		if(BeanUtils.isNotEmpty(entities)) {
			for(PartyEntity entity : entities) {
				if(BeanUtils.isEmpty(entity)) {
					continue;
				}
				groupId.append(entity.getId()).append(",");
			}
			if(groupId.length()>0) {
				groupId.setLength(groupId.length() - 1);
			}
			queryFilter.addParamsFilter("groupId", groupId.toString());
		}
		return innerMessageQueryDao.queryReceiveMsgByUserId(queryFilter);
	}

	@Override
	public List<InnerMessagePo> queryMsgByUserId(String userId, Map<String, Object> params, Page page) {
		// Writes receiverId and groupId into the caller's map, so the caller sees these entries
		// afterwards.
		params.put("receiverId", userId);
		List<PartyEntity> list = partyEntityService.findByUserIdPartyType(userId, PartyType.ORG.getValue());
		StringBuilder groupId =  new StringBuilder();
		if(BeanUtils.isNotEmpty(list)) {
			for(PartyEntity entity : list) {
				if(BeanUtils.isEmpty(entity)) {
					continue;
				}
				groupId.append(entity.getId()).append(",");
			}
			if(groupId.length()>0) {
				groupId.setLength(groupId.length() - 1);
			}
			params.put("groupId", groupId.toString());
		}
		return innerMessageQueryDao.queryReceiveMsgByUserId(params, page);
	}

	@Override
	public int getCountMsgByUserId(String userId) {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("receiverId", userId);
		params.put("isRead", InnerMessagePo.IS_NOT_READ);
		// With a null page, every unread row is loaded only to take the list size.
		return queryMsgByUserId(userId, params, null).size();
	}

	@Override
	public List<InnerMessagePo> queryMsg(QueryFilter queryFilter) {
		return innerMessageQueryDao.queryMsg(queryFilter);
	}
	
	
}
