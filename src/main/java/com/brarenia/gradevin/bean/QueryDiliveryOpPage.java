/*
 * Wraps one page of SysOp records in a data list that is null until set.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 配送员分页
 */
public class QueryDiliveryOpPage implements Serializable {
    private List<SysOp> data;

    public List<SysOp> getData() {
        return data;
    }

    public void setData(List<SysOp> data) {
        this.data = data;
    }
}
