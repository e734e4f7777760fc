/*
 * Holds one row of totals for a group of orders: how many orders fell into the group, plus the fee
 * totals, item count and profit shares for them. Every value, counts and money alike, is a String,
 * so callers must parse before doing arithmetic, and a null field means the value was never set.
 * Fields are reached only through plain getter and setter pairs.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class TcOrderGroupInfo implements Serializable {
    /**
     * The count is text, so a value such as "3" must go through Long.parseLong before it can be
     * added to another group's count.
     */
    private String orderCount;//代表了该组的订单数
    private String earnShopFee;// 店铺分润金额	否
    /**
     * A platform share sits here beside the shop and agent shares; TcOrder has no field for it.
     */
    private String earnPlatfFee;//0-10	是
    private String earnAgentFee;//0-10	是
    private String orderOriFee;//订单总原金额	是
    private String orderDisFee;//订单总折扣金额	是
    private String orderItemNum;//订单商品数量	是
    private String orderCostFee;//订单总成本金额	是
    private String orderRealFee;//订单总实收金额	是

    public String getEarnShopFee() {
        return earnShopFee;
    }

    public void setEarnShopFee(String earnShopFee) {
        this.earnShopFee = earnShopFee;
    }

    public String getOrderDisFee() {
        return orderDisFee;
    }

    public void setOrderDisFee(String orderDisFee) {
        this.orderDisFee = orderDisFee;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public String getEarnPlatfFee() {
        return earnPlatfFee;
    }

    public void setEarnPlatfFee(String earnPlatfFee) {
        this.earnPlatfFee = earnPlatfFee;
    }


    public String getOrderOriFee() {
        return orderOriFee;
    }

    public void setOrderOriFee(String orderOriFee) {
        this.orderOriFee = orderOriFee;
    }


    public String getOrderItemNum() {
        return orderItemNum;
    }

    public void setOrderItemNum(String orderItemNum) {
        this.orderItemNum = orderItemNum;
    }


    public String getOrderCostFee() {
        return orderCostFee;
    }

    public void setOrderCostFee(String orderCostFee) {
        this.orderCostFee = orderCostFee;
    }


    public String getOrderRealFee() {
        return orderRealFee;
    }

    public void setOrderRealFee(String orderRealFee) {
        this.orderRealFee = orderRealFee;
    }


    public String getEarnAgentFee() {
        return earnAgentFee;
    }

    public void setEarnAgentFee(String earnAgentFee) {
        this.earnAgentFee = earnAgentFee;
    }

}
