package com.lc.ibps.common.msg.entity;

import com.lc.ibps.common.msg.persistence.entity.InnerMessagePo;

/**
 * 待发送的内部消息
 */
public class InnerMessageVo extends InnerMessagePo {
}
