/*
 * Holds a shop id, a date range, fuzzy text and a pay status; it has the same fields as
 * QueryOrderGroupInfoJson plus payStatus.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class QueryOrderGroupInfo implements Serializable {
    private Long shopId;
    private Integer startDate;
    private Integer endDate;
    private String fuzzy;
    private Integer payStatus;

    public QueryOrderGroupInfo(Long shopId, Integer startDate, Integer endDate, String fuzzy, Integer payStatus) {
        this.shopId = shopId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.fuzzy = fuzzy;
        this.payStatus = payStatus;
    }
}
