/*
 * Pairs a shop id with its delivery operator id, both as strings. It has setters only, so it is
 * written but never read here.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

/**
 * 补货批次中的店铺及其配送员
 */
public class ShopReplenishInfo implements Serializable {
    // 店铺ID
    private String shopId;
    // 配送员ID
    private String opId;

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setOpId(String opId) {
        this.opId = opId;
    }
}
