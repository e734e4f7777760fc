/*
 * Request with a shop id and the item sell entries to apply; the list is stored by reference, not
 * copied.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 上架商品
 */
public class SaveOrUpdateShopItemsJson implements Serializable {

    private Long shopId;
    private List<ShopItemSellInfo> itemSells;

    public SaveOrUpdateShopItemsJson(Long shopId, List<ShopItemSellInfo> itemSells) {

        this.shopId = shopId;
        this.itemSells = itemSells;

    }

}
