/*
 * Bundles a shop, a total balance number and a list of item entries. Each ShopItems entry pairs an
 * IcItem with an IcShopItem, and callers fill both through the setters.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;
import java.util.List;

public class QueryShopItemBalanceDetailByShopIdBean implements Serializable {

    private ScShop shop;
    /**
     * This is a primitive int, so it defaults to 0 when not set; nothing here checks it against
     * the size or contents of shopItems.
     */
    private int totalBalanceNum;
    private List<ShopItems> shopItems;

    public ScShop getShop() {
        return shop;
    }

    public void setShop(ScShop shop) {
        this.shop = shop;
    }

    public int getTotalBalanceNum() {
        return totalBalanceNum;
    }

    public void setTotalBalanceNum(int totalBalanceNum) {
        this.totalBalanceNum = totalBalanceNum;
    }

    public List<ShopItems> getShopItems() {
        return shopItems;
    }

    public void setShopItems(List<ShopItems> shopItems) {
        this.shopItems = shopItems;
    }

    /**
     * This is a non-static inner class, so outside this class an instance needs an enclosing bean,
     * as outer.new ShopItems().
     */
    public class ShopItems {

        private IcItem item;

        public IcItem getItem() {
            return item;
        }

        public void setItem(IcItem item) {
            this.item = item;
        }

        public IcShopItem getShopItem() {
            return shopItem;
        }

        public void setShopItem(IcShopItem shopItem) {
            this.shopItem = shopItem;
        }

        private IcShopItem shopItem;

    }
}
