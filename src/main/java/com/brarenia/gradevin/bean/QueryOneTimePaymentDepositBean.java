/*
 * Gathers a deposit amount, a settlement status and the related account flow, order and pay order
 * into one result bean that is filled through setters.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class QueryOneTimePaymentDepositBean implements Serializable {
    /**
     * deposit and settlementStatus are primitives, so a fresh bean reports 0 for both until the
     * setters run, while the three object fields start null.
     */
    private long deposit;
    private int settlementStatus;//0：未结算  1：已结算
    private ScAccountFlow flow;
    private TcOrder order;
    private TcPayOrder payOrder;

    public long getDeposit() {
        return deposit;
    }

    public void setDeposit(long deposit) {
        this.deposit = deposit;
    }

    public int getSettlementStatus() {
        return settlementStatus;
    }

    public void setSettlementStatus(int settlementStatus) {
        this.settlementStatus = settlementStatus;
    }

    public ScAccountFlow getFlow() {
        return flow;
    }

    public void setFlow(ScAccountFlow flow) {
        this.flow = flow;
    }

    public TcOrder getOrder() {
        return order;
    }

    public void setOrder(TcOrder order) {
        this.order = order;
    }

    public TcPayOrder getPayOrder() {
        return payOrder;
    }

    public void setPayOrder(TcPayOrder payOrder) {
        this.payOrder = payOrder;
    }
}
