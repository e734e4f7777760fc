/*
 * Holds paging, a date range and an item name for a query grouped by item.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class QueryPickOrderDetailGroupByItemPageJson implements Serializable {
    private Integer pageNum;
    private Integer pageSize;
    private Integer startDate;
    private Integer endDate;
    private String itemName;

    /**
     * The lower-case pagenum parameter is stored in the pageNum field.
     */
    public QueryPickOrderDetailGroupByItemPageJson(Integer pagenum, Integer pageSize, Integer startDate, Integer endDate, String itemName) {
        this.pageNum = pagenum;
        this.pageSize = pageSize;
        this.startDate = startDate;
        this.endDate = endDate;
        this.itemName = itemName;
    }

}
