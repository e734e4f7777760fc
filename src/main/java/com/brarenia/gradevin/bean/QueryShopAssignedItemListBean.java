/*
 * Pairs one shop with a list of entries, each joining a shop-item record to its item record.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;
import java.util.List;

public class QueryShopAssignedItemListBean implements Serializable {
    private ScShop shop;
    private List<QueryShopAssignedItemList> items;

    public ScShop getShop() {
        return shop;
    }

    public void setShop(ScShop shop) {
        this.shop = shop;
    }

    public List<QueryShopAssignedItemList> getItems() {
        return items;
    }

    public void setItems(List<QueryShopAssignedItemList> items) {
        this.items = items;
    }

    /**
     * This is a non-static inner class, so each entry needs an enclosing bean, as in bean.new
     * QueryShopAssignedItemList(); both of its fields start null.
     */
    public class QueryShopAssignedItemList{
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
}
