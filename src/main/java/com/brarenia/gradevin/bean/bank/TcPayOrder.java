package com.brarenia.gradevin.bean.bank;

/**
 * 支付订单，与 bean.TcPayOrder 是同一个对象。
 */
public class TcPayOrder extends com.brarenia.gradevin.bean.TcPayOrder {
}
