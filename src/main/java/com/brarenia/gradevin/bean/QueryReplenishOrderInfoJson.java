/*
 * Wraps a single order id, fixed by the constructor; no accessor exposes it.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class QueryReplenishOrderInfoJson implements Serializable {
    private Long orderId;

    public QueryReplenishOrderInfoJson(Long orderId) {
        this.orderId = orderId;
    }
}
