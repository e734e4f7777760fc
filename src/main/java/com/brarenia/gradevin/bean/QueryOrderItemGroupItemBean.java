/*
 * Wraps one page of TcOrderItemGroup entries in a single data list that is null until setData
 * fills it.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单商品（按商品分组）分页
 */
public class QueryOrderItemGroupItemBean implements Serializable {
    private List<TcOrderItemGroup> data;

    public List<TcOrderItemGroup> getData() {
        return data;
    }

    public void setData(List<TcOrderItemGroup> data) {
        this.data = data;
    }
}
