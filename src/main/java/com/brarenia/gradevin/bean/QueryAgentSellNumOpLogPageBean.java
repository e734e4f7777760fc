/*
 * Wraps one page of SysOpLog entries in its data list, which is null until set.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品库存修改记录分页
 */
public class QueryAgentSellNumOpLogPageBean implements Serializable {
    private List<SysOpLog> data;

    public List<SysOpLog> getData() {
        return data;
    }

    public void setData(List<SysOpLog> data) {
        this.data = data;
    }
}
