/*
 * Pairs a shop with the number of items it has, as one row of a stock list.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

/**
 * 运营商库存列表实体类
 */
public class IcAgentShopHavItem implements Serializable {
    // 商铺信息
    private ScShop shop;

    // 店铺拥有商品数量
    private Integer itemCount;


    /**
     * A boxed Integer, so an unset count reads null rather than 0.
     */
    public Integer getItemCount() {
        return itemCount;
    }

    public void setItemCount(Integer itemCount) {
        this.itemCount = itemCount;
    }

    public ScShop getShop() {
        return shop;
    }

    public void setShop(ScShop shop) {
        this.shop = shop;
    }

}
