/*
 * Carries paging, a date range, a shop id and an item name for an item-level query. All six values
 * are boxed and are set only in the constructor.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class QueryOrderItemGroupItemSpJson implements Serializable{
    private Integer pageNum;
    private Integer pageSize;
    private Integer startDate;
    private Integer endDate;
    private Long shopId;
    private String itemName;

    public QueryOrderItemGroupItemSpJson(Integer pageNum, Integer pageSize, Integer startDate, Integer endDate, Long shopId, String itemName) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.startDate = startDate;
        this.endDate = endDate;
        this.shopId = shopId;
        this.itemName = itemName;
    }
}
