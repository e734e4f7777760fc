/*
 * Wraps one page of SimpleInfoShopBean summaries in a single data list, which holds null until
 * setData fills it.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的店铺简要信息分页
 */
public class QueryMySimpleInfoShopBean implements Serializable {
    private List<SimpleInfoShopBean> data;

    public List<SimpleInfoShopBean> getData() {
        return data;
    }

    public void setData(List<SimpleInfoShopBean> data) {
        this.data = data;
    }
}
