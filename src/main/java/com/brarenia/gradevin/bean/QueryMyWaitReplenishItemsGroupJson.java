/*
 * Wraps an array of order ids; the constructor keeps the caller's array itself, so later changes
 * to that array show here.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class QueryMyWaitReplenishItemsGroupJson implements Serializable {
    private Long[] orderIds;

    public QueryMyWaitReplenishItemsGroupJson(Long[] orderIds) {
        this.orderIds = orderIds;
    }
}
