package com.lc.ibps.common;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.org.service.PartyEntityServiceStandIn;
import com.lc.ibps.common.dingtalk.model.DingTalk;
import com.lc.ibps.common.dingtalk.utils.DingTalkUtil;
import com.lc.ibps.common.msg.domain.InnerMessage;
import com.lc.ibps.common.msg.domain.MessageTemplate;
import com.lc.ibps.common.msg.entity.InnerMessageVo;
import com.lc.ibps.common.msg.persistence.entity.MessageReplyPo;
import com.lc.ibps.common.msg.persistence.entity.MessageTemplatePo;
import com.lc.ibps.common.msg.repository.InnerMessageRepository;
import com.lc.ibps.common.msg.repository.MessageReplyRepository;
import com.lc.ibps.common.wechat.model.Wechat;
import com.lc.ibps.common.wechat.utils.WechatUtil;
import com.lc.ibps.stub.OpenApiServer;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/** 示例：mvn -B -q test-compile exec:java */
public class Example {
	public static void main(String[] args) throws Exception {
		OpenApiServer server = new OpenApiServer("dk", "dk-secret", "wx", "wx-secret");
		server.pointSettingsHere();
		// Resources close in reverse order, so the context closes before the server.
		try (server; AnnotationConfigApplicationContext ctx = new AnnotationConfigApplicationContext(CommonConfig.class)) {
			// Only tom belongs to org "dev", so the message to group "dev" also reaches his inbox.
			ctx.getBean(PartyEntityServiceStandIn.class).addMember("tom", "org", "dev");
			InnerMessage message = ctx.getBean(InnerMessage.class);
			InnerMessageRepository messages = ctx.getBean(InnerMessageRepository.class);
			User tom = new User("tom", "汤姆");
			InnerMessageVo toTom = new InnerMessageVo(), toDev = new InnerMessageVo();
			toTom.setSubject("致汤姆");
			toTom.setContent("明天开会");
			toTom.setReceiverId("tom");
			// With a null sender, the owner is stored as "-1" with the name "系统用户"; the inbox line
			// prints that name.
			message.send(toTom, (User) null);
			toDev.setSubject("致研发部");
			toDev.setGroupId("dev");
			message.send(toDev, (User) null);
			QueryFilter filter = new QueryFilter();
			filter.addParamsFilter("receiverId", "tom");
			// Prints both messages, newest first: the group one, then the direct one.
			messages.queryReceiveMsgByUserId(filter).forEach(po -> System.out.println("收件: " + po.getSubject() + " 来自 " + po.getOwnerName()));
			// Both messages are unread here, so this prints 2, and 1 after the next step.
			System.out.println("未读: " + messages.getCountMsgByUserId("tom"));
			// send fills in the id of the value object, so it can be used from here on.
			message.markRead(toTom.getId(), tom);
			System.out.println("读一条后未读: " + messages.getCountMsgByUserId("tom"));
			MessageReplyPo reply = new MessageReplyPo();
			reply.setMsgId(toTom.getId());
			reply.setContent("收到");
			message.reply(reply, tom);
			ctx.getBean(MessageReplyRepository.class).findByMsgId(toTom.getId()).forEach(po -> System.out.println("回复: " + po.getReply() + ": " + po.getContent()));

			// Both templates share key and type key, so the second create throws and only its
			// rejection is printed.
			for (String name : new String[] { "通知模板", "同键模板" }) {
				MessageTemplatePo po = new MessageTemplatePo();
				po.setName(name);
				po.setKey("notice");
				po.setTypeKey("inner");
				try {
					ctx.getBean(MessageTemplate.class).create(po);
					System.out.println("模板已建: " + name);
				} catch (RuntimeException e) {
					System.out.println("模板被拒: " + name + ": " + e.getMessage());
				}
			}

			DingTalk.Text text = new DingTalk.Text();
			text.setContent("你好");
			DingTalk.Msg msg = new DingTalk.Msg();
			msg.setMsgtype("text");
			msg.setText(text);
			DingTalk dingTalk = new DingTalk();
			dingTalk.setUserId("tom");
			dingTalk.setMsg(msg);
			DingTalkUtil.sendMessage(dingTalk, "", "");
			Wechat wechat = new Wechat();
			wechat.setTouser("tom");
			wechat.setMsgtype("text");
			// Wechat.setText takes the same DingTalk.Text, so one text object serves both sends.
			wechat.setText(text);
			WechatUtil.sendMessage(wechat, "", "");
			// Each successful send adds one parsed JSON body, so this prints the DingTalk post and
			// then the WeChat post.
			server.received().forEach(json -> System.out.println("开放接口收到: " + json));
		}
	}
}
