/*
 * Response holder that joins one account flow record with its order, that order's item list and
 * its pay order, plus a deposit amount and a settlement status. Every field has a plain getter and
 * setter with no logic, and all are object types, so any field left unset reads as null.
 */
package com.brarenia.gradevin.bean.bank;

import com.brarenia.gradevin.bean.TcOrder;
import com.brarenia.gradevin.bean.TcOrderItem;

import java.util.List;

public class ScAccountFlowWithOrderInfo {
    /**
     * Boxed Long, so a missing deposit stays null instead of 0.
     */
    private Long deposit;
    private Integer settlementStatus;
    private ScAccountFlow flow; //账户流水记录信息
    private TcOrder order; //交易的订单的信息
    private List<TcOrderItem> items; //订单中包含的商品信息列表
    private TcPayOrder payOrder; //订单支付信息

    public Long getDeposit() {
        return deposit;
    }

    public void setDeposit(Long deposit) {
        this.deposit = deposit;
    }

    public Integer getSettlementStatus() {

        return settlementStatus;
    }

    public void setSettlementStatus(Integer settlementStatus) {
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

    /**
     * Returns the stored list itself, not a copy, so callers that change it change this object.
     */
    public List<TcOrderItem> getItems() {
        return items;
    }

    public void setItems(List<TcOrderItem> items) {
        this.items = items;
    }

    public TcPayOrder getPayOrder() {
        return payOrder;
    }

    public void setPayOrder(TcPayOrder payOrder) {
        this.payOrder = payOrder;
    }
}
