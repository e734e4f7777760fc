/*
 * Query body carrying one order id as a Long.
 */
package com.brarenia.gradevin.bean.spbh;

public class QueryReplenishOrderInfoJson {
    private Long orderId;

    public QueryReplenishOrderInfoJson(Long orderId) {
        this.orderId = orderId;
    }
}
