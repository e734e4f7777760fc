/*
 * Wraps one page of IcPickOrderCount records, grouped by shop per the class note, in a data list
 * that is null until set.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 补货记录（按店铺）分页
 */
public class QueryMyPickOrderCountPageBean implements Serializable {
    private List<IcPickOrderCount> data;

    public List<IcPickOrderCount> getData() {
        return data;
    }

    public void setData(List<IcPickOrderCount> data) {
        this.data = data;
    }
}
