/*
 * Holds one grouped pick-detail line: the item id and name, the shop name and the pick count, all
 * kept as strings.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

/**
 * 补货明细（按商品或店铺分组）
 */
public class IcPickOrderDetailGroup implements Serializable {
    // 商品ID
    private String itemId;
    // 商品名称
    private String itemName;
    // 店铺名称
    private String shopName;
    // 补货数量
    private String pickNum;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * The pick count is text, so any caller doing arithmetic on it must parse it first.
     */
    public String getPickNum() {
        return pickNum;
    }

    public void setPickNum(String pickNum) {
        this.pickNum = pickNum;
    }
}
