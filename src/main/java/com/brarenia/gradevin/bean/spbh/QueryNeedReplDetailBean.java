/*
 * Wraps the per-shop details of a replenishment batch in a single list of shop rows; the list
 * stays null until filled in.
 */
package com.brarenia.gradevin.bean.spbh;

import java.io.Serializable;
import java.util.List;

/**
 * 补货批次的店铺明细
 */
public class QueryNeedReplDetailBean implements Serializable {
    private List<IcReplenishBatchShopItem> data;

    public List<IcReplenishBatchShopItem> getData() {
        return data;
    }

    public void setData(List<IcReplenishBatchShopItem> data) {
        this.data = data;
    }
}
