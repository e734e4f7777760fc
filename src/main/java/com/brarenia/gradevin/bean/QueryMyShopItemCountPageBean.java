/*
 * Holds a list of per-shop entries, each pairing a shop with its item count; setData stores the
 * given list reference and getData returns it.
 */
package com.brarenia.gradevin.bean;

import java.util.List;

public class QueryMyShopItemCountPageBean {
    private List<QueryMyShopItemCountPage> data;

    public List<QueryMyShopItemCountPage> getData() {
        return data;
    }

    public void setData(List<QueryMyShopItemCountPage> data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so entries are created through an outer instance, as in
     * bean.new QueryMyShopItemCountPage(); itemCount stays null until it is set.
     */
    public class QueryMyShopItemCountPage{
        private ScShop shop;
        private Integer itemCount;

        public ScShop getShop() {
            return shop;
        }

        public void setShop(ScShop shop) {
            this.shop = shop;
        }

        public Integer getItemCount() {
            return itemCount;
        }

        public void setItemCount(Integer itemCount) {
            this.itemCount = itemCount;
        }
    }
}
