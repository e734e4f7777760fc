/*
 * Pairs a shop item record with its IcItem, like IcShopHavItem but without the agent item; both
 * fields stay null until set and are not checked against each other.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

//商店商品与商品匹配信息
public class IcShopItemSimpleInfo implements Serializable {
    private IcShopItem shopItem;
    private IcItem item;

    public IcShopItem getShopItem() {
        return shopItem;
    }

    public void setShopItem(IcShopItem shopItem) {
        this.shopItem = shopItem;
    }

    public IcItem getItem() {
        return item;
    }

    public void setItem(IcItem item) {
        this.item = item;
    }
}
