/*
 * Wraps one shop id, set only by the constructor; a null id is stored as is.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class QueryFirstPickOrderDetailListJson implements Serializable {
    private Long shopId;

    public QueryFirstPickOrderDetailListJson(Long shopId) {
        this.shopId = shopId;
    }
}
