/*
 * Holds the grouped totals for one shop: the shop's id, code and name next to the group's order
 * count, fee totals, item count and profit shares. It repeats the fields of TcOrderGroupInfo with
 * the shop identity added, but shares no supertype with it. Every field is a String, and every
 * accessor stores or returns the value unchanged.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

/**
 * 根据货柜ID和状态去分组查询出来的交易信息
 */
public class TcOrderGroupShop implements Serializable {
    /**
     * Shop id, code and name are set separately and nothing ties them together, so a row can carry
     * a name that does not match its id if they are filled from different sources.
     */
    private String shopId;// 店铺ID编码	否
    private String shopCode;//店铺编码	否
    private String shopName;//店铺名称	否
    /**
     * The count is text, so summing two shops needs parsing. For example, "2" and "5" give 7 only
     * after Long.parseLong, while string concatenation would give "25".
     */
    private String orderCount;//代表了该组的订单数
    private String earnShopFee;// 店铺分润金额	否
    private String earnPlatfFee;//0-10	是
    private String earnAgentFee;//0-10	是
    /**
     * The money totals are also strings, so even a zero total is text such as "0", and null means
     * the value was not set.
     */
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

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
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


    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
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
