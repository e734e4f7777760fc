/*
 * Wraps one shop id, kept as given by the constructor, with no getter or setter.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class QueryShopAssignedItemListJson implements Serializable {
    private Long shopId;

    public QueryShopAssignedItemListJson(Long shopId) {
        this.shopId = shopId;
    }
}
