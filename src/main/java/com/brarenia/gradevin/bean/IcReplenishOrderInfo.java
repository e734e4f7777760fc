/*
 * Gathers one replenishment order as a unit: the order header, its detail lines, stored totals for
 * item count and for planned, real and balance quantities, a shop flag, and two mobile numbers.
 * The totals are separate fields that setDetails never touches, so they match the list only if
 * whoever fills the object sets both.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;
import java.util.List;

public class IcReplenishOrderInfo implements Serializable {
    private String shopMobileNo;
    private String agentOpMobileNo;
    /**
     * These counts are boxed Integers and may be null; unboxing a null into an int throws
     * NullPointerException.
     */
    private Integer shopIsLoskRepl;
    private Integer itemCount;
    private Integer totalPlanReplNum;
    private Integer totalRealReplNum;
    private Integer totalBalanReplNum;
    private IcReplenishOrder replenishOrder;
    /**
     * setDetails keeps the caller's list by reference, and getDetails returns that same list, so
     * adding or removing lines through either side changes this object's contents without updating
     * the totals.
     */
    private List<IcReplenishOrderDetailBean> details;

    public String getShopMobileNo() {
        return shopMobileNo;
    }

    public void setShopMobileNo(String shopMobileNo) {
        this.shopMobileNo = shopMobileNo;
    }

    public String getAgentOpMobileNo() {
        return agentOpMobileNo;
    }

    public void setAgentOpMobileNo(String agentOpMobileNo) {
        this.agentOpMobileNo = agentOpMobileNo;
    }

    public Integer getShopIsLoskRepl() {
        return shopIsLoskRepl;
    }

    public void setShopIsLoskRepl(Integer shopIsLoskRepl) {
        this.shopIsLoskRepl = shopIsLoskRepl;
    }

    public Integer getItemCount() {
        return itemCount;
    }

    public void setItemCount(Integer itemCount) {
        this.itemCount = itemCount;
    }

    public Integer getTotalPlanReplNum() {
        return totalPlanReplNum;
    }

    public void setTotalPlanReplNum(Integer totalPlanReplNum) {
        this.totalPlanReplNum = totalPlanReplNum;
    }

    public Integer getTotalRealReplNum() {
        return totalRealReplNum;
    }

    public void setTotalRealReplNum(Integer totalRealReplNum) {
        this.totalRealReplNum = totalRealReplNum;
    }

    public Integer getTotalBalanReplNum() {
        return totalBalanReplNum;
    }

    public void setTotalBalanReplNum(Integer totalBalanReplNum) {
        this.totalBalanReplNum = totalBalanReplNum;
    }

    public IcReplenishOrder getReplenishOrder() {
        return replenishOrder;
    }

    public void setReplenishOrder(IcReplenishOrder replenishOrder) {
        this.replenishOrder = replenishOrder;
    }

    public List<IcReplenishOrderDetailBean> getDetails() {
        return details;
    }

    public void setDetails(List<IcReplenishOrderDetailBean> details) {
        this.details = details;
    }
}
