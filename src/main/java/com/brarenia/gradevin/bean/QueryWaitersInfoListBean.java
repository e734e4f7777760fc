/*
 * Holds one page of waiters. Each row pairs an operator record with its shop and the shelves it
 * serves, and totalRows gives the count across all pages, not just this one.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 服务员列表分页
 */
public class QueryWaitersInfoListBean implements Serializable {
    /**
     * Holds only this page's rows, so its size is at most one page even when totalRows is larger.
     */
    private List<ScShopAccountOp> data;
    // 总条数
    private Long totalRows;

    public List<ScShopAccountOp> getData() {
        return data;
    }

    public void setData(List<ScShopAccountOp> data) {
        this.data = data;
    }

    public Long getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(Long totalRows) {
        this.totalRows = totalRows;
    }

    /**
     * 服务员及其所在店铺和负责的货架
     */
    public static class ScShopAccountOp implements Serializable {
        /**
         * This is the waiter's operator record, whose status tells a stopped account (0) from a
         * normal one (1).
         */
        private SysOp op;
        private ScShop shop;
        /**
         * Holds the shelves assigned to this waiter; it is null until set and may be empty.
         */
        private List<IcShopCabinet> shopCabinetList;

        public SysOp getOp() {
            return op;
        }

        public void setOp(SysOp op) {
            this.op = op;
        }

        public ScShop getShop() {
            return shop;
        }

        public void setShop(ScShop shop) {
            this.shop = shop;
        }

        public List<IcShopCabinet> getShopCabinetList() {
            return shopCabinetList;
        }

        public void setShopCabinetList(List<IcShopCabinet> shopCabinetList) {
            this.shopCabinetList = shopCabinetList;
        }
    }
}
