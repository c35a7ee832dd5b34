/*
 * Tests DingTalkUtil and WechatUtil against an OpenApiServer and reads its received() list as the
 * JSON bodies posted to it; it also tests the type fallback in DingTalkMsgType.checkType. One
 * server and one Spring context built from CommonConfig are shared by all tests. They start once
 * before the tests and close afterwards, context first. Before each test the two cached access
 * tokens are evicted and the received list is cleared, so every test begins with no cached token
 * and nothing recorded.
 */
package com.lc.ibps.common.dingtalk;

import static org.junit.jupiter.api.Assertions.*;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.framework.utils.J2CacheUtil;
import com.lc.ibps.common.CommonConfig;
import com.lc.ibps.common.dingtalk.model.DingTalk;
import com.lc.ibps.common.dingtalk.model.DingTalkMsgType;
import com.lc.ibps.common.dingtalk.utils.DingTalkUtil;
import com.lc.ibps.common.wechat.model.Wechat;
import com.lc.ibps.common.wechat.utils.WechatUtil;
import com.lc.ibps.stub.OpenApiServer;

import java.util.Map;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class SendMessageTest {
	static OpenApiServer server;
	static AnnotationConfigApplicationContext ctx;

	@BeforeAll
	static void start() throws Exception {
		server = new OpenApiServer("dk", "dk-secret", "wx", "wx-secret");
		server.pointSettingsHere();
		ctx = new AnnotationConfigApplicationContext(CommonConfig.class);
	}

	@AfterAll
	static void stop() {
		ctx.close();
		server.close();
	}

	@BeforeEach
	void forgetTokens() {
		// Evicts both token keys from the ibps.context region so the caching checks see a token
		// fetched afresh, and clears received() so index 0 and the size checks count only this
		// test's posts.
		J2CacheUtil.getChannel().evict("ibps.context", "current.user:dingtalk_access_token", "current.user:wechat_access_token");
		server.received().clear();
	}

	/**
	 * Fills content into the %s of a JSON template whose quotes are written as single quotes, then
	 * turns every single quote into a double quote before Jackson reads it. Content must therefore
	 * hold no quote, backslash or other character that would break the JSON.
	 */
	static <T> T read(Class<T> type, String json, String content) throws Exception {
		return new ObjectMapper().readValue(String.format(json, content).replace('\'', '"'), type);
	}

	static DingTalk dingTalk(String content) throws Exception {
		// Builds a text message for agent 100, users u1,u2 and department d1, not to all users;
		// the posting test expects these camel-case fields to arrive as agent_id, userid_list,
		// dept_id_list and to_all_user.
		return read(DingTalk.class, "{'agentId':'100','userId':'u1,u2','deptIdList':'d1','toAllUser':'false','msg':{'msgtype':'text','text':{'content':'%s'}}}", content);
	}

	static Wechat wechat(String content) throws Exception {
		return read(Wechat.class, "{'touser':'u1|u2','toparty':'p1','msgtype':'text','agentid':1000002,'text':{'content':'%s'}}", content);
	}

	@Test
	void dingTalkTokenIsCached() {
		// With tokens evicted before the test, the second call returning the same string shows the
		// first call's token was kept.
		String token = DingTalkUtil.getToken("", "", "");
		assertFalse(token.isEmpty());
		assertEquals(token, DingTalkUtil.getToken("", "", ""));
	}

	@Test
	@SuppressWarnings("unchecked")
	void dingTalkMessageIsPostedAsJson() throws Exception {
		DingTalkUtil.sendMessage(dingTalk("测试文本消息"), "", "");
		assertEquals(1, server.received().size());
		Map<String, Object> json = server.received().get(0);
		assertEquals("100", json.get("agent_id"));
		assertEquals("u1,u2", json.get("userid_list"));
		assertEquals("d1", json.get("dept_id_list"));
		assertEquals("false", json.get("to_all_user"));
		Map<String, Object> msg = (Map<String, Object>) json.get("msg");
		assertEquals("text", msg.get("msgtype"));
		assertEquals(Map.of("content", "测试文本消息"), msg.get("text"));

		// Empty text content must be rejected with BaseException, and so must a call whose last
		// argument is "bad"; the size staying at 1 shows neither failing call left a body at the
		// server.
		assertThrows(BaseException.class, () -> DingTalkUtil.sendMessage(dingTalk(""), "", ""));
		assertThrows(BaseException.class, () -> DingTalkUtil.sendMessage(dingTalk("x"), "", "bad"));
		assertEquals(1, server.received().size());
	}

	@Test
	void wechatTokenIsCachedAndMessageIsPostedAsJson() throws Exception {
		String token = WechatUtil.getToken("", "", "");
		assertFalse(token.isEmpty());
		assertEquals(token, WechatUtil.getToken("", "", ""));

		WechatUtil.sendMessage(wechat("你好"), "", "");
		// Whole-map equality, so the body must carry exactly these six keys under their template
		// names, with agentid as the number 1000002, not a string.
		assertEquals(Map.of("touser", "u1|u2", "toparty", "p1", "msgtype", "text", "agentid", 1000002, "text", Map.of("content", "你好")),
				server.received().get(0));
		assertThrows(BaseException.class, () -> WechatUtil.sendMessage(wechat(""), "", ""));
		assertThrows(BaseException.class, () -> WechatUtil.sendMessage(wechat("x"), "", "bad"));
		assertEquals(1, server.received().size());
	}

	@Test
	void checkTypeFallsBackToText() {
		// Matching ignores case ("IMAGE" gives "image"), while a blank or unknown type such as " "
		// or "video" falls back to "text".
		assertEquals("image", DingTalkMsgType.checkType("IMAGE"));
		assertEquals("link", DingTalkMsgType.checkType("link"));
		assertEquals("text", DingTalkMsgType.checkType(" "));
		assertEquals("text", DingTalkMsgType.checkType("video"));
	}
}
