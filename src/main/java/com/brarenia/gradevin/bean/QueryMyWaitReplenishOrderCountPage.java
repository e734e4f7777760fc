/*
 * Wraps one page of IcReplenishOrderInfo records in its data list; the list is null until setData
 * is called.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 按状态查询的补货单分页
 */
public class QueryMyWaitReplenishOrderCountPage implements Serializable {
    private List<IcReplenishOrderInfo> data;

    public List<IcReplenishOrderInfo> getData() {
        return data;
    }

    public void setData(List<IcReplenishOrderInfo> data) {
        this.data = data;
    }
}
