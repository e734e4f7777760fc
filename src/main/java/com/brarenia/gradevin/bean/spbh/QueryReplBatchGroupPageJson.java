/*
 * Paging query body for replenish batches, narrowed by start and end dates and a status.
 */
package com.brarenia.gradevin.bean.spbh;

import java.io.Serializable;

public class QueryReplBatchGroupPageJson implements Serializable {
    private Integer pageNum;
    private Integer pageSize;
    /**
     * Dates are Integers, not date objects, so their format is decided by whoever builds this
     * body.
     */
    private Integer startDate;
    private Integer endDate;
    private Integer status;

    public QueryReplBatchGroupPageJson(Integer pageNum, Integer pageSize, Integer startDate, Integer endDate, Integer status) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.startDate = startDate;
        this.endDate = endDate;
        this.status = status;
    }
}
