/*
 * Holds one replenishment order as plain string fields. These cover the ids and batch code, the
 * status, the shop's name, address, house number and coordinate, the names of the agent, agent
 * operator and delivery person, a remark and the modify time. Every field is a String with no
 * checks here, so each format depends on what is stored.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

/**
 * 补货单
 */
public class IcReplenishOrder implements Serializable {
    // 补货单ID
    private String id;
    // 批次号
    private String batchCode;
    // 状态
    private String status;
    // 店铺ID
    private String shopId;
    // 店铺名称
    private String shopName;
    // 店铺地址
    private String shopDetailAddr;
    // 门牌号
    private String shopHouseno;
    // 店铺坐标（经度,纬度）
    private String shopCoord;
    // 运营商名称
    private String agentName;
    // 业务员名称
    private String agentOpName;
    // 配送员名称
    private String deliveryName;
    // 备注
    private String remark;
    // 更新时间（yyyyMMddHHmmss）
    private String modifyTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    /**
     * The status is a raw string; this class defines no allowed values.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopDetailAddr() {
        return shopDetailAddr;
    }

    public void setShopDetailAddr(String shopDetailAddr) {
        this.shopDetailAddr = shopDetailAddr;
    }

    public String getShopHouseno() {
        return shopHouseno;
    }

    public void setShopHouseno(String shopHouseno) {
        this.shopHouseno = shopHouseno;
    }

    /**
     * The coordinate is one "longitude,latitude" string, such as "116.40,39.90". This is the same
     * order MapLocationActivity expects in its "longlat" extra, where it is split on the comma and
     * swapped before building a LatLng.
     */
    public String getShopCoord() {
        return shopCoord;
    }

    public void setShopCoord(String shopCoord) {
        this.shopCoord = shopCoord;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getAgentOpName() {
        return agentOpName;
    }

    public void setAgentOpName(String agentOpName) {
        this.agentOpName = agentOpName;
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
     * The modify time is text in the 14-digit yyyyMMddHHmmss pattern that DepositMakeupAdapter
     * passes to DateUtils.formatToFormat, which reformats it with dashes and colons.
     */
    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }
}
