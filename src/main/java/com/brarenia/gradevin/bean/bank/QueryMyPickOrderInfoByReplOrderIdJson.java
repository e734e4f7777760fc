/*
 * Serializable query body carrying a single replenish order id as a string, set by the
 * constructor.
 */
package com.brarenia.gradevin.bean.bank;

import java.io.Serializable;

public class QueryMyPickOrderInfoByReplOrderIdJson implements Serializable {
    private String replOrderId;

    public QueryMyPickOrderInfoByReplOrderIdJson(String replOrderId) {
        this.replOrderId = replOrderId;
    }
}
