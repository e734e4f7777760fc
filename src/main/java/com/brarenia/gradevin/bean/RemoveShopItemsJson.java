/*
 * Request naming a shop and the shop item ids to remove; the list reference is stored as given,
 * not copied.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 移除商品
 */
public class RemoveShopItemsJson implements Serializable {

    private Long shopId;
    private List<Long> shopItemIds;

    public RemoveShopItemsJson(Long shopId, List<Long> shopItemIds) {

        this.shopId = shopId;
        this.shopItemIds = shopItemIds;

    }
}
