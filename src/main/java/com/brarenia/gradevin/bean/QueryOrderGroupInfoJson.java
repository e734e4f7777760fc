/*
 * Holds a shop id, a start and end date and fuzzy text, all set once by the constructor with no
 * checks.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class QueryOrderGroupInfoJson implements Serializable {
    private Long shopId;
    private Integer startDate;
    private Integer endDate;
    private String fuzzy;

    public QueryOrderGroupInfoJson(Long shopId, Integer startDate, Integer endDate, String fuzzy) {
        this.shopId = shopId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.fuzzy = fuzzy;
    }
}
