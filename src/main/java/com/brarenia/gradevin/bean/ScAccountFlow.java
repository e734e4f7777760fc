/*
 * Describes one account flow entry: its trade type, the changes to the balance and to the frozen
 * amount, and two timestamps kept as text. The bank package subclass adds no fields.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

/**
 * 账户流水。bank.ScAccountFlow 是同一个对象。
 */
public class ScAccountFlow implements Serializable {
    // 流水ID
    private Long id;
    // 交易类型（1101:提现 1102:分成）
    private String tradeType;
    // 余额变动（分）
    private Long balanceChgFee;
    // 冻结金额变动（分）
    private Long freezeChgFee;
    // 流水时间（yyyyMMddHHmmss）
    private String flowTime;
    // 更新时间（yyyyMMddHHmmss）
    private String modifyTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * tradeType is text, so compare it with "1101" or "1102" as strings, not as numbers.
     */
    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    /**
     * Both change amounts are in fen and boxed, so a missing change reads as null rather than 0;
     * -5000 would be 50.00.
     */
    public Long getBalanceChgFee() {
        return balanceChgFee;
    }

    public void setBalanceChgFee(Long balanceChgFee) {
        this.balanceChgFee = balanceChgFee;
    }

    public Long getFreezeChgFee() {
        return freezeChgFee;
    }

    public void setFreezeChgFee(Long freezeChgFee) {
        this.freezeChgFee = freezeChgFee;
    }

    public String getFlowTime() {
        return flowTime;
    }

    public void setFlowTime(String flowTime) {
        this.flowTime = flowTime;
    }

    /**
     * Timestamps in yyyyMMddHHmmss have a fixed width, so comparing two of them as text gives
     * their order in time.
     */
    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }
}
