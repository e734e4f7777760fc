/*
 * Wraps one page of shops that need replenishment in a single list field, which stays null until
 * it is filled in.
 */
package com.brarenia.gradevin.bean.spbh;

import java.io.Serializable;
import java.util.List;

/**
 * 待补货店铺分页
 */
public class QueryNeedReplShopGroupPageBean implements Serializable {
    private List<IcReplenishBatchShop> data;

    public List<IcReplenishBatchShop> getData() {
        return data;
    }

    public void setData(List<IcReplenishBatchShop> data) {
        this.data = data;
    }
}
