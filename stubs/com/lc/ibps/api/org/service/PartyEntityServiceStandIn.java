// Stand-in for the IBPS org module: memberships kept in memory, added by the caller.
package com.lc.ibps.api.org.service;

import com.lc.ibps.api.base.model.PartyEntity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.stereotype.Service;

@Service
public class PartyEntityServiceStandIn implements IPartyEntityService {
	private final Map<String, List<PartyEntity>> members = new ConcurrentHashMap<String, List<PartyEntity>>();

	public void addMember(String userId, String partyType, String partyId) {
		members.computeIfAbsent(userId + ":" + partyType, k -> new CopyOnWriteArrayList<PartyEntity>()).add(new PartyEntity(partyId));
	}

	@Override
	public List<PartyEntity> findByUserIdPartyType(String userId, String partyType) {
		return members.get(userId + ":" + partyType);
	}
}
