/*
 * Bundles paging, a shop id, a date window, fuzzy text, a pay status and an order string into a
 * request whose fields are set only at construction.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class QueryOrderPageJson implements Serializable {
    private Integer pageNum;
    private Integer pageSize;
    private Long shopId;
    private Integer startDate;
    private Integer endDate;
    private String fuzzy;
    private Integer payStatus;
    private String orders;

    /**
     * Adjacent Integer parameters share a type, so swapping startDate and endDate, or pageNum and
     * pageSize, compiles without any warning.
     */
    public QueryOrderPageJson(Integer pageNum, Integer pageSize, Long shopId, Integer startDate, Integer endDate, String fuzzy, Integer payStatus, String orders) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.shopId = shopId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.fuzzy = fuzzy;
        this.payStatus = payStatus;
        this.orders = orders;
    }
}
