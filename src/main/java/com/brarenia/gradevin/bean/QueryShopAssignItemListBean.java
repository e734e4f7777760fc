/*
 * Holds a list of shop-held item records; setData stores the reference it receives and getData
 * returns that reference.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;
import java.util.List;

public class QueryShopAssignItemListBean implements Serializable {
    private List<IcShopHavItem> data;

    public List<IcShopHavItem> getData() {
        return data;
    }

    public void setData(List<IcShopHavItem> data) {
        this.data = data;
    }
}
