/*
 * Wraps one page of IcReplenishOrderCountBean counts in a single data list, which is null until
 * setData assigns it.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 待补货订单统计分页
 */
public class QueryMyWaitReplenishOrderCountPageBean implements Serializable {
    private List<IcReplenishOrderCountBean> data;

    public List<IcReplenishOrderCountBean> getData() {
        return data;
    }

    public void setData(List<IcReplenishOrderCountBean> data) {
        this.data = data;
    }
}
