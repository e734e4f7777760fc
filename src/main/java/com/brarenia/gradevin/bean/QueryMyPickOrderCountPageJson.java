/*
 * Packs paging, fuzzy text, a start and end date and a shop id into a request object that is set
 * only at construction.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class QueryMyPickOrderCountPageJson implements Serializable {
    private int pageNum;
    private int pageSize;
    private String fuzzy;
    private Integer startDate;
    private Integer endDate;
    private Long shopId;

    /**
     * pageNum and pageSize are primitive ints and cannot be null, while the dates and the shop id
     * may be.
     */
    public QueryMyPickOrderCountPageJson(int pageNum, int pageSize, String fuzzy, Integer startDate, Integer endDate, Long shopId) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.fuzzy = fuzzy;
        this.startDate = startDate;
        this.endDate = endDate;
        this.shopId = shopId;
    }
}
