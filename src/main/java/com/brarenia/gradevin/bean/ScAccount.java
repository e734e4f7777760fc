/*
 * Holds an account balance in fen, so a balanceFee of 1250 means 12.50 yuan.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

/**
 * 账户
 */
public class ScAccount implements Serializable {
    // 余额（分）
    private Long balanceFee;

    public Long getBalanceFee() {
        return balanceFee;
    }

    public void setBalanceFee(Long balanceFee) {
        this.balanceFee = balanceFee;
    }
}
