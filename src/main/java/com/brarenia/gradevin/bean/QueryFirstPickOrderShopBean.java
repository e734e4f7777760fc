package com.brarenia.gradevin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a list of per-shop entries, each pairing a shop with a pick-order count and one pick
 * order. setData keeps the list reference it is given, and getData returns that same reference.
 */
public class QueryFirstPickOrderShopBean implements Serializable {
    private List<IcPickOrderShopInfo> data;

    public List<IcPickOrderShopInfo> getData() {
        return data;
    }

    public void setData(List<IcPickOrderShopInfo> data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so each entry must be created from an outer instance, as
     * in bean.new IcPickOrderShopInfo().
     */
    public class IcPickOrderShopInfo {
        private ScShop shop;
        private Integer pickOrderCount;//待领取制单,配货中制单
        private IcPickOrder order;//领取中的制单

        public ScShop getShop() {
            return shop;
        }

        public void setShop(ScShop shop) {
            this.shop = shop;
        }

        /**
         * Returns a boxed Integer that stays null until it is set; unboxing that null into an int
         * throws NullPointerException.
         */
        public Integer getPickOrderCount() {
            return pickOrderCount;
        }

        public void setPickOrderCount(Integer pickOrderCount) {
            this.pickOrderCount = pickOrderCount;
        }

        public IcPickOrder getOrder() {
            return order;
        }

        public void setOrder(IcPickOrder order) {
            this.order = order;
        }
    }
}
