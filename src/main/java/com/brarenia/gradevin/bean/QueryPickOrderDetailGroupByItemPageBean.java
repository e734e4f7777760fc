/*
 * Holds one page of grouped replenishment records in a single list field, which stays null until
 * it is filled in.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 补货记录（按商品/店铺分组）分页
 */
public class QueryPickOrderDetailGroupByItemPageBean implements Serializable {
    private List<IcPickOrderDetailGroup> data;

    public List<IcPickOrderDetailGroup> getData() {
        return data;
    }

    public void setData(List<IcPickOrderDetailGroup> data) {
        this.data = data;
    }
}
