/*
 * Wraps one page of IcAgentShopHavItem records in a single data list that is null until set.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的店铺商品分页
 */
public class QueryMyShopItemPageBean implements Serializable {
    private List<IcAgentShopHavItem> data;

    public List<IcAgentShopHavItem> getData() {
        return data;
    }

    public void setData(List<IcAgentShopHavItem> data) {
        this.data = data;
    }
}
