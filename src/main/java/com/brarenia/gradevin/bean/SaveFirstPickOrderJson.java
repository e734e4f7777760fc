/*
 * Request with a shop id and an array of item sell entries; the array is stored as given, so later
 * changes show through.
 */
package com.brarenia.gradevin.bean;

public class SaveFirstPickOrderJson {

    private Long shopId;

    private ShopItemSellInfo[] itemSells;

    public SaveFirstPickOrderJson(Long shopId, ShopItemSellInfo[] itemSells) {
        this.shopId = shopId;
        this.itemSells = itemSells;
    }
}
