/*
 * Paging query body like the batch group query but without a status field: only page number, page
 * size and start and end dates.
 */
package com.brarenia.gradevin.bean.spbh;

import java.io.Serializable;

public class QueryWaitReplBatchGroupPageJson implements Serializable {
    private Integer pageNum;
    private Integer pageSize;
    private Integer startDate;
    private Integer endDate;

    public QueryWaitReplBatchGroupPageJson(Integer pageNum, Integer pageSize, Integer startDate, Integer endDate) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.startDate = startDate;
        this.endDate = endDate;
    }
}
