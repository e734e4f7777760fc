/*
 * Holds paging, a date range, a shop name and an item id for a query grouped by shop. Every value
 * is boxed, is set once by the constructor and may be null.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class QueryPickOrderDetailGroupByShopPageJson implements Serializable {
    private Integer pageNum;
    private Integer pageSize;
    private Integer startDate;
    private Integer endDate;
    private String shopName;
    private Long itemId;

    public QueryPickOrderDetailGroupByShopPageJson(Integer pageNum, Integer pageSize, Integer startDate, Integer endDate, String shopName, Long itemId) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.startDate = startDate;
        this.endDate = endDate;
        this.shopName = shopName;
        this.itemId = itemId;
    }
}
