/*
 * Serializable entry for one shop in a replenish batch, holding the ScShop, its count of items to
 * replenish, a delivery id and name, a country id and an isClicked flag. Accessors are plain
 * get/set pairs.
 */
package com.brarenia.gradevin.bean.spbh;

import com.brarenia.gradevin.bean.ScShop;

import java.io.Serializable;

public class IcReplenishBatchShop implements Serializable{
    private ScShop shop;
    private Long replItemCount;
    /**
     * Primitive boolean that defaults to false; its accessors are named getIsClicked and
     * setIsClicked rather than isClicked.
     */
    private boolean isClicked;
    private Long deliveryId;
    private String deliveryName;
    private Long countryId;

    public Long getReplItemCount() {
        return replItemCount;
    }

    public void setReplItemCount(Long replItemCount) {
        this.replItemCount = replItemCount;
    }

    public ScShop getShop() {
        return shop;
    }

    public void setShop(ScShop shop) {
        this.shop = shop;
    }

    public boolean getIsClicked() {
        return isClicked;
    }

    public void setIsClicked(boolean clicked) {
        isClicked = clicked;
    }

    public Long getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(Long deliveryId) {
        this.deliveryId = deliveryId;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public void setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
    }

    public Long getCountryId() {
        return countryId;
    }

    public void setCountryId(Long countryId) {
        this.countryId = countryId;
    }
}
