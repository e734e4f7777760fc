/*
 * Query body for a page of account flow records in one month, filtered by a tradeTypes string.
 */
package com.brarenia.gradevin.bean.bank;

public class QueryMyAccountFlowSummaryInfoPageGroupByMonthJson {
    private Integer pageSize;
    private String tradeTypes;
    private Integer month;
    /**
     * Holds a whole ScAccountFlow object rather than an id, and there is no page number field.
     */
    private ScAccountFlow lastRecord;

    public QueryMyAccountFlowSummaryInfoPageGroupByMonthJson(Integer pageSize, String tradeTypes, Integer month, ScAccountFlow lastRecord) {
        this.pageSize = pageSize;
        this.tradeTypes = tradeTypes;
        this.month = month;
        this.lastRecord = lastRecord;
    }
}
