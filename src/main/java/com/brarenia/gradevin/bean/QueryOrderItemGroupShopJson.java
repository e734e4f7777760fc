/*
 * Carries paging, a date range and an item id for a shop-level query; the item id is a String
 * here, whereas QueryPickOrderDetailGroupByShopPageJson holds it as a Long.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class QueryOrderItemGroupShopJson implements Serializable {
    private Integer pageNum;
    private Integer pageSize;
    private Integer startDate;
    private Integer endDate;
    private String itemId;

    public QueryOrderItemGroupShopJson(Integer pageNum, Integer pageSize, Integer startDate, Integer endDate, String itemId) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.startDate = startDate;
        this.endDate = endDate;
        this.itemId = itemId;
    }
}
