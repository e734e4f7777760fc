/*
 * Reports the outcome of a picking batch: a success flag, an optional failure message, the
 * replenishment order with its detail lines, and a total quantity.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;
import java.util.List;

public class PickBatchResult implements Serializable {
    private IcReplenishOrder replenishOrder;
    private List<IcReplenishOrderDetailBean> details;
    /**
     * success is a primitive boolean, so a result whose setSuccess is never called reads as
     * failed.
     */
    private boolean success;
    /**
     * totalReplNum is a stored Integer that may be null and is not summed from details.
     */
    private Integer totalReplNum;
    private String failureMessage;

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

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Integer getTotalReplNum() {
        return totalReplNum;
    }

    public void setTotalReplNum(Integer totalReplNum) {
        this.totalReplNum = totalReplNum;
    }

    public String getFailureMessage() {
        return failureMessage;
    }

    public void setFailureMessage(String failureMessage) {
        this.failureMessage = failureMessage;
    }
}
