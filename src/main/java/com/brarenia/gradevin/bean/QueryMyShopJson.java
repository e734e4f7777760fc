/*
 * Carries a page number and size plus a status filter string and an order string, all fixed by the
 * single constructor.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class QueryMyShopJson implements Serializable {
    private int pageNum;
    private int pageSize;
    private String statuss;
    private String orders;

    public QueryMyShopJson(int pageNum, int pageSize, String statuss, String orders) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.statuss = statuss;
        this.orders = orders;
    }
}
