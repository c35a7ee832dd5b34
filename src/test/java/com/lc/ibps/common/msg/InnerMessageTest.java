/*
 * Tests the InnerMessage domain and InnerMessageRepository on the message tables: sending, inbox
 * queries, read marks, replies and removal. One Spring context from CommonConfig serves all tests.
 * Before them tom is made a member of org dev, so messages to group dev reach his inbox, while
 * jerry belongs to no org. Each test starts from emptied message, receiver, read and reply tables,
 * so counts and orders see only its own sends.
 */
package com.lc.ibps.common.msg;

import static org.junit.jupiter.api.Assertions.*;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.org.service.PartyEntityServiceStandIn;
import com.lc.ibps.common.CommonConfig;
import com.lc.ibps.common.msg.domain.InnerMessage;
import com.lc.ibps.common.msg.entity.InnerMessageVo;
import com.lc.ibps.common.msg.persistence.dao.MessageReadQueryDao;
import com.lc.ibps.common.msg.persistence.dao.MessageReceiverQueryDao;
import com.lc.ibps.common.msg.persistence.entity.InnerMessagePo;
import com.lc.ibps.common.msg.persistence.entity.MessageReplyPo;
import com.lc.ibps.common.msg.repository.InnerMessageRepository;
import com.lc.ibps.common.msg.repository.MessageReplyRepository;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

class InnerMessageTest {
	static AnnotationConfigApplicationContext ctx;
	static InnerMessage innerMessage;
	static InnerMessageRepository repository;
	/**
	 * Sender and replier in the tests; its id and full name are what send and reply are expected
	 * to store as owner and replier.
	 */
	static final User TOM = new User("tom", "汤姆");

	@BeforeAll
	static void start() {
		ctx = new AnnotationConfigApplicationContext(CommonConfig.class);
		innerMessage = ctx.getBean(InnerMessage.class);
		repository = ctx.getBean(InnerMessageRepository.class);
		ctx.getBean(PartyEntityServiceStandIn.class).addMember("tom", "org", "dev");
	}

	@AfterAll
	static void stop() {
		ctx.close();
	}

	@BeforeEach
	void clean() {
		new JdbcTemplate(ctx.getBean(DataSource.class)).execute("DELETE FROM IBPS_MSG_INNER; DELETE FROM IBPS_MSG_RECEIVER;"
				+ " DELETE FROM IBPS_MSG_READ; DELETE FROM IBPS_MSG_REPLY");
	}

	static String send(String subject, String receiverId, String groupId, User sender) {
		InnerMessageVo vo = new InnerMessageVo();
		vo.setSubject(subject);
		vo.setReceiverId(receiverId);
		vo.setGroupId(groupId);
		// A message with neither receivers nor groups is flagged public and any addressed one gets
		// 0; a null sender is passed through to send as is.
		vo.setIsPublic(receiverId == null && groupId == null ? InnerMessagePo.IS_PUBLIC_YES : 0);
		innerMessage.send(vo, sender);
		// The id is read back from vo, so the tests rely on send assigning it to the object passed
		// in.
		return vo.getId();
	}

	static void reply(String msgId, String content) {
		MessageReplyPo reply = new MessageReplyPo();
		reply.setMsgId(msgId);
		reply.setContent(content);
		innerMessage.reply(reply, TOM);
	}

	static List<String> subjects(List<InnerMessagePo> list) {
		return list.stream().map(InnerMessagePo::getSubject).collect(Collectors.toList());
	}

	static List<String> inbox(String userId) {
		QueryFilter filter = new QueryFilter();
		// Filters by receiverId alone; the inbox test expects the repository to add the user's org
		// messages and public ones itself.
		filter.addParamsFilter("receiverId", userId);
		return subjects(repository.queryReceiveMsgByUserId(filter));
	}

	@Test
	void sendStoresReceiversThatGetPutsBack() {
		InnerMessageVo vo = new InnerMessageVo();
		vo.setReceiverId("tom,jerry");
		vo.setReceiver("汤姆,杰瑞");
		vo.setGroupId("dev,ops");
		vo.setGroupName("研发部,运维部");
		innerMessage.send(vo, TOM);
		InnerMessagePo po = repository.get(vo.getId());
		assertEquals(List.of("tom", "汤姆", "tom,jerry", "汤姆,杰瑞", "dev,ops", "研发部,运维部"),
				List.of(po.getOwnerId(), po.getOwnerName(), po.getReceiverId(), po.getReceiver(), po.getGroupId(), po.getGroupName()));

		po = repository.get(send("通知", "jerry", null, null));
		// With a null sender the owner is expected to be id -1 named 系统用户, and a null group stays
		// null.
		assertEquals(List.of("-1", "系统用户", "jerry"), List.of(po.getOwnerId(), po.getOwnerName(), po.getReceiverId()));
		assertNull(po.getGroupId());
	}

	@Test
	void inboxHoldsMessagesToUserOrgsAndPublicNewestFirst() {
		send("给汤姆", "tom", null, null);
		send("给研发部", null, "ops,dev", null);
		send("给杰瑞", "jerry", null, null);
		send("给运维部", null, "ops,devops", null);
		// The public notice, sent by tom, is expected to get no receiver rows at all.
		assertTrue(ctx.getBean(MessageReceiverQueryDao.class).findByMsgId(send("公告", null, null, TOM)).isEmpty());

		// Tom gets the public notice, the message to "ops,dev" through his dev membership, and his
		// own, newest first. "ops,devops" is left out, so group ids must match whole, not as
		// substrings.
		List<String> expected = List.of("公告", "给研发部", "给汤姆");
		assertEquals(expected, inbox("tom"));
		assertEquals(expected, subjects(repository.queryMsgByUserId("tom", new HashMap<String, Object>(), null)));
		assertEquals(3, repository.getCountMsgByUserId("tom"));
		// Jerry, in no org, sees only the public notice and his own message.
		assertEquals(List.of("公告", "给杰瑞"), inbox("jerry"));
	}

	@Test
	void markReadOncePerUserAndCountDrops() {
		String first = send("一", "tom,jerry", null, null);
		String second = send("二", "tom", null, null);
		String third = send("三", null, "dev", null);

		// Marked twice: the count below drops by one, from 3 to 2, so a repeated mark must not
		// count again. Jerry's count staying at 1 shows the read is kept per user.
		innerMessage.markRead(first, TOM);
		innerMessage.markRead(first, TOM);
		assertEquals(2, repository.getCountMsgByUserId("tom"));
		assertNotNull(ctx.getBean(MessageReadQueryDao.class).getByUserId(first, "tom"));
		assertEquals(1, repository.getCountMsgByUserId("jerry"));

		// The array form marks both the direct message and the one reaching tom through dev,
		// leaving him 0 unread.
		innerMessage.markRead(new String[] { second, third }, TOM);
		assertEquals(0, repository.getCountMsgByUserId("tom"));
	}

	@Test
	void replyIsStoredWithReplier() {
		String id = send("问题", "tom", null, null);
		reply(id, "收到");
		List<MessageReplyPo> replies = ctx.getBean(MessageReplyRepository.class).findByMsgId(id);
		assertEquals(1, replies.size());
		MessageReplyPo po = replies.get(0);
		assertEquals(List.of("收到", "tom", "汤姆"), List.of(po.getContent(), po.getReplyId(), po.getReply()));
		assertNotNull(po.getReplyTime());
	}

	@Test
	void removeByIdsRemovesReceiversReadsAndReplies() {
		String id = send("作废", "tom", "dev", null);
		String kept = send("保留", "tom", null, null);
		innerMessage.markRead(id, TOM);
		reply(id, "好");
		// Reads the message through the repository before removal, so the later null check would
		// also catch a copy kept from this read.
		assertNotNull(repository.get(id));

		// Removing one id is expected to remove its receiver rows, read mark and replies too,
		// while the other message keeps its receiver.
		innerMessage.removeByIds(id);
		assertNull(repository.get(id));
		assertTrue(ctx.getBean(MessageReceiverQueryDao.class).findByMsgId(id).isEmpty());
		assertNull(ctx.getBean(MessageReadQueryDao.class).getByUserId(id, "tom"));
		assertTrue(ctx.getBean(MessageReplyRepository.class).findByMsgId(id).isEmpty());
		assertEquals("tom", repository.get(kept).getReceiverId());
	}

	@Test
	void queryMsgFiltersByOwner() {
		send("甲", "jerry", null, TOM);
		send("乙", "jerry", null, null);
		send("丙", "jerry", null, TOM);

		QueryFilter filter = new QueryFilter();
		// Without a filter all three come back newest first; the ownerId filter keeps the two sent
		// by tom and drops the one with no sender.
		assertEquals(List.of("丙", "乙", "甲"), subjects(repository.queryMsg(filter)));
		filter.addParamsFilter("ownerId", "tom");
		assertEquals(List.of("丙", "甲"), subjects(repository.queryMsg(filter)));
	}
}
