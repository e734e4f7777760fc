/*
 * Wraps one page of deposit flow entries as a list of ScAccountFlow rows; the list stays null
 * until it is filled in.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺押金流水分页
 */
public class QueryShopDepositFlowPageBean implements Serializable {
    private List<ScAccountFlow> data;

    public List<ScAccountFlow> getData() {
        return data;
    }

    public void setData(List<ScAccountFlow> data) {
        this.data = data;
    }
}
