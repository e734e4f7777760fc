/*
 * Holds a list of per-shop entries, and each entry pairs a shop with its total balance number.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;
import java.util.List;

public class QueryShopItemBalanceNumInfoPageBean implements Serializable {

    private List<QueryShopItemBalanceNumInfoPage> data;

    public List<QueryShopItemBalanceNumInfoPage> getData() {
        return data;
    }

    public void setData(List<QueryShopItemBalanceNumInfoPage> data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so each instance needs an enclosing
     * QueryShopItemBalanceNumInfoPageBean.
     */
    public class QueryShopItemBalanceNumInfoPage
    {
        private ScShop shop;
        private Integer totalBalanceNum;

        public ScShop getShop() {
            return shop;
        }

        /**
         * The shop field is written through setScShop while it is read through getShop, so callers
         * must use these exact names.
         */
        public void setScShop(ScShop shop) {
            this.shop = shop;
        }

        public Integer getTotalBalanceNum() {
            return totalBalanceNum;
        }

        public void setTotalBalanceNum(Integer totalBalanceNum) {
            this.totalBalanceNum = totalBalanceNum;
        }
    }

}
