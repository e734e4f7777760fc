/*
 * Wraps a list of IcAgentItemInfo under data, which is null until set; the list is kept and
 * returned by reference.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;
import java.util.List;

//查询运营商库存商品
public class QueryAgentItemInfoPageBean implements Serializable {

    private List<IcAgentItemInfo> data;

    public List<IcAgentItemInfo> getData() {
        return data;
    }

    public void setData(List<IcAgentItemInfo> data) {
        this.data = data;
    }
}
