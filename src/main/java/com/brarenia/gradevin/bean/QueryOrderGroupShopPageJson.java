/*
 * Groups paging, a date range and a shop name for a shop-level order query; values are stored
 * exactly as passed, nulls included.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class QueryOrderGroupShopPageJson implements Serializable {
    private Integer pageNum;
    private Integer pageSize;
    private Integer startDate;
    private Integer endDate;
    private String shopName;

    public QueryOrderGroupShopPageJson(Integer pageNum, Integer pageSize, Integer startDate, Integer endDate, String shopName) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.startDate = startDate;
        this.endDate = endDate;
        this.shopName = shopName;
    }
}
