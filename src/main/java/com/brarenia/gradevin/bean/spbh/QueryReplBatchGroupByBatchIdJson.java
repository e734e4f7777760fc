/*
 * Query body carrying one batch id string, set by the constructor.
 */
package com.brarenia.gradevin.bean.spbh;

public class QueryReplBatchGroupByBatchIdJson {
    private String batchId;

    public QueryReplBatchGroupByBatchIdJson(String batchId) {
        this.batchId = batchId;
    }
}
