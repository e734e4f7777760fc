/*
 * Wraps one page of replenishment batch groups in a single list field, which stays null until it
 * is filled in.
 */
package com.brarenia.gradevin.bean.spbh;

import java.io.Serializable;
import java.util.List;

/**
 * 补货批次分页
 */
public class QueryReplBatchGroupPageBean implements Serializable {
    private List<IcReplenishBatchGroup> data;

    public List<IcReplenishBatchGroup> getData() {
        return data;
    }

    public void setData(List<IcReplenishBatchGroup> data) {
        this.data = data;
    }
}
