/*
 * Wraps one page of Shop records in its data list, which stays null until set.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的店铺货架分页
 */
public class QueryMyShopCabinetPageBean implements Serializable {
    private List<Shop> data;

    public List<Shop> getData() {
        return data;
    }

    public void setData(List<Shop> data) {
        this.data = data;
    }
}
