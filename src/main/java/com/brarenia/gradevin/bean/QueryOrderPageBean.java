/*
 * Wraps one page of TcOrder records in its data list, which is null until set.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单分页
 */
public class QueryOrderPageBean implements Serializable {
    private List<TcOrder> data;

    public List<TcOrder> getData() {
        return data;
    }

    public void setData(List<TcOrder> data) {
        this.data = data;
    }
}
