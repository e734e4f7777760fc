/*
 * Wraps one replenish order with totals for real, planned and balancing quantities, an item count
 * and a clicked flag. All numbers are primitive ints, so unset values read 0 rather than null, and
 * the flag reads false until set.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

/**
 * 补货单统计
 */
public class IcReplenishOrderCountBean implements Serializable {
    /**
     * 实际补货数量
     */
    private int totalRealReplNum;
    /**
     * 计划补货数量
     */
    private int totalPlanReplNum;
    /**
     * 平衡补货数量
     */
    private int totalBalanReplNum;
    /**
     * 补货单实体
     */
    private IcReplenishOrder replenishOrder;
    /**
     * No comment accompanies this field. It reads 0 until setItemCount runs.
     */
    private int itemCount;
    /**
     * The field is named isClicked but exposed through isClicked() and setClicked(), so JavaBeans
     * tooling sees the property as clicked, not isClicked.
     */
    private boolean isClicked;

    public int getTotalBalanReplNum() {
        return totalBalanReplNum;
    }

    public void setTotalBalanReplNum(int totalBalanReplNum) {
        this.totalBalanReplNum = totalBalanReplNum;
    }

    public int getTotalPlanReplNum() {
        return totalPlanReplNum;
    }

    public void setTotalPlanReplNum(int totalPlanReplNum) {
        this.totalPlanReplNum = totalPlanReplNum;
    }

    public int getTotalRealReplNum() {
        return totalRealReplNum;
    }

    public void setTotalRealReplNum(int totalRealReplNum) {
        this.totalRealReplNum = totalRealReplNum;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public IcReplenishOrder getReplenishOrder() {
        return replenishOrder;
    }

    public void setReplenishOrder(IcReplenishOrder replenishOrder) {
        this.replenishOrder = replenishOrder;
    }

    public boolean isClicked() {
        return isClicked;
    }

    /**
     * Assigns the field without this. because the parameter is named clicked and does not shadow
     * isClicked.
     */
    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }
}
