/*
 * Holds a list of shops; setData keeps the caller's list reference and getData returns that same
 * list.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;
import java.util.List;

public class QueryMyFirstReplShopBean implements Serializable {
    private List<ScShop> data;

    public List<ScShop> getData() {
        return data;
    }

    public void setData(List<ScShop> data) {
        this.data = data;
    }
}
