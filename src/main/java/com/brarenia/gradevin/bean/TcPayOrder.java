/*
 * Carries only the pay code of a payment order, as a string that stays null until it is filled in.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

/**
 * 支付订单。bank.TcPayOrder 是同一个对象。
 */
public class TcPayOrder implements Serializable {
    // 支付单号
    private String payCode;

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }
}
