/*
 * Holds paging, a numeric status, fuzzy text and a shop id for an order-count query; every field
 * is boxed, so each may be null.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class QueryMyWaitReplenishOrderCountPageJson implements Serializable {
    private Integer pageNum;
    private Integer pageSize;
    private Integer status;
    private String fuzzy;
    private Long shopId;

    public QueryMyWaitReplenishOrderCountPageJson(Integer pageNum, Integer pageSize, Integer status, String fuzzy, Long shopId) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.status = status;
        this.fuzzy = fuzzy;
        this.shopId = shopId;
    }
}
