/*
 * Pairs an item id with an item count for one shop. The only constructor takes both values, so
 * code that builds one must supply both; the setters can change them later.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

/**
 * 店铺商品及数量
 */
public class ShopItemSellInfo implements Serializable {
    // 商品ID
    private long itemId;
    // 商品数量
    private int itemNum;

    public ShopItemSellInfo(long itemId, int itemNum) {
        this.itemId = itemId;
        this.itemNum = itemNum;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public int getItemNum() {
        return itemNum;
    }

    public void setItemNum(int itemNum) {
        this.itemNum = itemNum;
    }
}
