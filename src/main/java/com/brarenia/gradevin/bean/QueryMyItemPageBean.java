/*
 * Holds a list of items; the setter stores the given list reference and the getter returns it
 * unchanged.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;
import java.util.List;

public class QueryMyItemPageBean implements Serializable {
    private List<IcItem> data;

    public List<IcItem> getData() {
        return data;
    }

    public void setData(List<IcItem> data) {
        this.data = data;
    }
}
