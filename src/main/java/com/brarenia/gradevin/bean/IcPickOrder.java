/*
 * Holds one shop pick order. It covers the order code, the shop's name, code and address (as
 * province, city and county IDs and names plus a detail line), the linked replenish order and
 * batch, the picker, the status and audit fields. Every field is a String, including IDs, times
 * and the status code. Every getter and setter stores or returns the value unchanged.
 * IcPickOrderCount and IcPickOrderInfo embed it, adding counts or detail lines.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

/**
 * 店铺单
 */
public class IcPickOrder implements Serializable {

    // 店铺单号
    private String orderCode;
    // 店铺ID
    private String shopId;
    // 店铺商品名称
    private String itemNames;
    // 店铺名称
    private String shopName;
    // 商品分拣图片
    private String deliveryImage;
    // 补货单ID
    private String replOrderId;
    // 运营商ID
    private String agentId;
    // id
    private String id;
    // 创建时间
    private String createTime;
    // 更新人ID
    private String modifier;
    // 批次号
    private String batchCode;
    // 更新时间
    private String modifyTime;
    // 分拣时间
    private String pickTime;
    // 创建人ID
    private String creator;
    // 数据状态（0:无效 1:有效）
    private String dataStatus;
    // 拣货人
    private String agentOpId;
    // shopCode
    private String shopCode;

    // 状态（-1:失败 0:待拣货 1:已完成）
    private String status;
    // 区id
    private String shopCountyId;
    // 搜索字段
    private String searchField;
    // 拣货人
    private String agentOpName;
    // 市名称
    private String shopCityName;
    // 区名称
    private String shopCountyName;
    // 市id
    private String shopCityId;
    // 省id
    private String shopProvinceId;
    // 运营商名称
    private String agentName;
    // 地址详情
    private String shopDetailAddr;
    // 省名称
    private String shopProvinceName;


    public String getShopCityName() {
        return shopCityName;
    }

    /**
     * The city name is stored apart from shopCityId, so set both together to keep them consistent.
     */
    public void setShopCityName(String shopCityName) {
        this.shopCityName = shopCityName;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getShopCode() {
        return shopCode;
    }

    /**
     * Stored as given. Nothing here checks it against shopId.
     */
    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getShopCountyName() {
        return shopCountyName;
    }

    public void setShopCountyName(String shopCountyName) {
        this.shopCountyName = shopCountyName;
    }

    public String getShopCountyId() {
        return shopCountyId;
    }

    /**
     * The county ID is kept separately from shopCountyName. Neither setter updates the other.
     */
    public void setShopCountyId(String shopCountyId) {
        this.shopCountyId = shopCountyId;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * The time is kept as text in whatever format the caller supplies, so ordering by it works
     * only if that format sorts lexically.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Accepts any string, and the "-1", "0" and "1" codes are not validated. Test them with
     * equals.
     */
    public void setStatus(String status) {
        this.status = status;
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

    public String getAgentOpId() {
        return agentOpId;
    }

    /**
     * Holds the picker's ID. agentOpName is stored separately and has to be set to match.
     */
    public void setAgentOpId(String agentOpId) {
        this.agentOpId = agentOpId;
    }

    public String getId() {
        return id;
    }

    /**
     * The ID is a String, so compare IDs with equals rather than ==.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getShopId() {
        return shopId;
    }

    /**
     * The shop ID as text. It links to the shop only by value.
     */
    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public String getPickTime() {
        return pickTime;
    }

    /**
     * The pick time as text. It stays null until a caller sets it.
     */
    public void setPickTime(String pickTime) {
        this.pickTime = pickTime;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getShopProvinceName() {
        return shopProvinceName;
    }

    public void setShopProvinceName(String shopProvinceName) {
        this.shopProvinceName = shopProvinceName;
    }

    public String getShopCityId() {
        return shopCityId;
    }

    public void setShopCityId(String shopCityId) {
        this.shopCityId = shopCityId;
    }

    public String getDataStatus() {
        return dataStatus;
    }

    /**
     * Stores any string. The '0' and '1' codes are not checked.
     */
    public void setDataStatus(String dataStatus) {
        this.dataStatus = dataStatus;
    }

    public String getSearchField() {
        return searchField;
    }

    /**
     * Stored like any other field. Nothing here derives it from the name, code or address fields.
     */
    public void setSearchField(String searchField) {
        this.searchField = searchField;
    }

    public String getReplOrderId() {
        return replOrderId;
    }

    /**
     * Links to the replenish order by text value only.
     */
    public void setReplOrderId(String replOrderId) {
        this.replOrderId = replOrderId;
    }

    public String getShopProvinceId() {
        return shopProvinceId;
    }

    public void setShopProvinceId(String shopProvinceId) {
        this.shopProvinceId = shopProvinceId;
    }

    public String getShopDetailAddr() {
        return shopDetailAddr;
    }

    public void setShopDetailAddr(String shopDetailAddr) {
        this.shopDetailAddr = shopDetailAddr;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getItemNames() {
        return itemNames;
    }

    /**
     * All item names are held in one string. Nothing here defines a separator, so splitting it
     * depends on how the writer joined them.
     */
    public void setItemNames(String itemNames) {
        this.itemNames = itemNames;
    }

    public String getDeliveryImage() {
        return deliveryImage;
    }

    /**
     * Stores the image reference exactly as given.
     */
    public void setDeliveryImage(String deliveryImage) {
        this.deliveryImage = deliveryImage;
    }

    public String getBatchCode() {
        return batchCode;
    }

    /**
     * The batch code as text. Orders in one batch share it only if their writers set the same
     * value.
     */
    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }
}
