/*
 * Wraps one shop id, set only by the constructor.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class QueryShopAssignItemListJson implements Serializable {
    private Long shopId;

    public QueryShopAssignItemListJson(Long shopId) {
        this.shopId = shopId;
    }
}
