/*
 * Fills the four comma-joined receiver fields of an InnerMessagePo from its rows in the receiver
 * table, split by receiverType into employee and org entries. build loads the rows once through
 * the MessageReceiverQueryDao bean from AppUtil, then join filters and concatenates them per
 * field.
 */
package com.lc.ibps.common.msg.builder;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.common.msg.persistence.dao.MessageReceiverQueryDao;
import com.lc.ibps.common.msg.persistence.entity.InnerMessagePo;
import com.lc.ibps.common.msg.persistence.entity.MessageReceiverPo;

import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * 从接收者记录还原消息的接收人和接收组织
 */
public class MessageBuilder {
	/**
	 * po.getId() must already be set; each of the four fields is overwritten, with null where no
	 * row of that type exists.
	 */
	public static void build(InnerMessagePo po) {
		List<MessageReceiverPo> receivers = AppUtil.getBean(MessageReceiverQueryDao.class).findByMsgId(po.getId());
		po.setReceiverId(join(receivers, "employee", MessageReceiverPo::getReceiverId));
		po.setReceiver(join(receivers, "employee", MessageReceiverPo::getReceiver));
		po.setGroupId(join(receivers, "org", MessageReceiverPo::getReceiverId));
		po.setGroupName(join(receivers, "org", MessageReceiverPo::getReceiver));
	}

	private static String join(List<MessageReceiverPo> receivers, String type, Function<MessageReceiverPo, String> value) {
		// A null id or name becomes an empty string so positions stay aligned, e.g. ids a,b with
		// names X,null give "a,b" and "X,".
		String joined = receivers.stream().filter(r -> type.equals(r.getReceiverType()))
				.map(r -> Objects.toString(value.apply(r), "")).collect(Collectors.joining(","));
		// An empty join becomes null, so a message with no org rows gets a null groupId.
		return joined.isEmpty() ? null : joined;
	}
}
