// Stand-in for the IBPS platform interface: the org module's party look-up.
package com.lc.ibps.api.org.service;

import com.lc.ibps.api.base.model.PartyEntity;

import java.util.List;

public interface IPartyEntityService {
	List<PartyEntity> findByUserIdPartyType(String userId, String partyType);
}
