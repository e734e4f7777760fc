/*
 * Represents one shop in a replenishment batch together with its items, its replenishment order
 * id, status, operator company name, assigned delivery operator and remark. clicked and hadBh are
 * plain booleans kept beside the batch data. deliveryId is a Long here, while ShopReplenishInfo
 * takes the operator id as a String, so moving a value from one to the other needs a conversion.
 */
package com.brarenia.gradevin.bean.spbh;

import com.brarenia.gradevin.bean.ScShop;

import java.io.Serializable;
import java.util.List;

/**
 * 补货批次中的一个店铺及其补货商品
 */
public class IcReplenishBatchShopItem implements Serializable {
    /**
     * The shop record for this row; it may be null until it is filled in, and reading its fields
     * then throws.
     */
    private ScShop shop;
    /**
     * The items for this shop; the list is null until set and may be empty.
     */
    private List<IcReplenishBatchItem> items;
    // 补货单ID
    private String replOrderId;
    /**
     * status is a primitive int that reads 0 when absent, unlike the String status of
     * IcReplenishBatch.
     */
    private int status;
    // 运营商名称
    private String agentName;
    // 配送员ID
    private Long deliveryId;
    // 配送员名称
    private String deliveryName;
    // 备注
    private String remark;
    // 以下为界面状态：是否勾选
    private boolean clicked;
    /**
     * hadBh is a primitive boolean, and like clicked it starts as false.
     */
    private boolean hadBh;

    public ScShop getShop() {
        return shop;
    }

    public void setShop(ScShop shop) {
        this.shop = shop;
    }

    public List<IcReplenishBatchItem> getItems() {
        return items;
    }

    public void setItems(List<IcReplenishBatchItem> items) {
        this.items = items;
    }

    public String getReplOrderId() {
        return replOrderId;
    }

    public void setReplOrderId(String replOrderId) {
        this.replOrderId = replOrderId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    /**
     * deliveryId is boxed, so it is null when no delivery operator id was given; unboxing it then
     * throws.
     */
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * A newly made row reports false here until setClicked(true) is called.
     */
    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public boolean isHadBh() {
        return hadBh;
    }

    public void setHadBh(boolean hadBh) {
        this.hadBh = hadBh;
    }
}
