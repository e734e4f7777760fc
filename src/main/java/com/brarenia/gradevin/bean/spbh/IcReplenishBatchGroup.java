/*
 * Data holder for one replenish batch with its item list, an int status and four counters: total
 * and completed shops, and total and completed items. All accessors are plain get/set pairs with
 * no checks, so nothing here keeps completeShopCount within totalShopCount or completeItemCount
 * within totalItemCount.
 */
package com.brarenia.gradevin.bean.spbh;

import java.io.Serializable;
import java.util.List;

public class IcReplenishBatchGroup implements Serializable {
    private IcReplenishBatch batch;
    private List<IcReplenishBatchItem> items;
    /**
     * Counters are primitive int, so unset values read as 0, not null.
     */
    private int totalShopCount;
    private int totalItemCount;
    private int completeShopCount;
    private int completeItemCount;
    /**
     * Plain int status; this class defines no constants for its values.
     */
    private int status;

    public int getTotalShopCount() {
        return totalShopCount;
    }

    public void setTotalShopCount(int totalShopCount) {
        this.totalShopCount = totalShopCount;
    }

    public int getTotalItemCount() {
        return totalItemCount;
    }

    public void setTotalItemCount(int totalItemCount) {
        this.totalItemCount = totalItemCount;
    }

    public int getCompleteShopCount() {
        return completeShopCount;
    }

    public void setCompleteShopCount(int completeShopCount) {
        this.completeShopCount = completeShopCount;
    }

    public int getCompleteItemCount() {
        return completeItemCount;
    }

    public void setCompleteItemCount(int completeItemCount) {
        this.completeItemCount = completeItemCount;
    }

    public IcReplenishBatch getBatch() {
        return batch;
    }

    public void setBatch(IcReplenishBatch batch) {
        this.batch = batch;
    }

    public List<IcReplenishBatchItem> getItems() {
        return items;
    }

    public void setItems(List<IcReplenishBatchItem> items) {
        this.items = items;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
