/*
 * Serializable summary of one replenish order: the IcReplenishOrder itself, an item count, and the
 * totals of planned, real and balance quantities. Fields are boxed Integers with plain accessors,
 * so each may be null.
 */
package com.brarenia.gradevin.bean.spbh;

import com.brarenia.gradevin.bean.IcReplenishOrder;

import java.io.Serializable;

public class IcReplenishOrderCount implements Serializable {
    private Integer itemCount;
    /**
     * Totals are Integer here, while IcReplenishBatchItem holds per-item quantities as Long.
     */
    private Integer totalPlanReplNum;
    private Integer totalRealReplNum;
    private Integer totalBalanReplNum;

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

    /**
     * Declared below the counter accessors; its position has no effect on behaviour.
     */
    private IcReplenishOrder replenishOrder;

    public IcReplenishOrder getReplenishOrder() {
        return replenishOrder;
    }

    public void setReplenishOrder(IcReplenishOrder replenishOrder) {
        this.replenishOrder = replenishOrder;
    }
}
