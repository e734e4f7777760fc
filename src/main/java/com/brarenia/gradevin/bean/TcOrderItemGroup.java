/*
 * Holds one row of item totals for a group: the shop, agent and operator ids the group belongs to,
 * the product, its counts and fees, the shop, agent and platform profit shares, and the shop and
 * cabinet names. Every field is a String, counts and money included, so any numeric use needs
 * parsing and an unset field reads as null. The accessors only store and return values.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

/**
 * 根据订单id分组查询出的商品集合
 */
public class TcOrderItemGroup implements Serializable {
    /**
     * Shop, agent and operator ids are set separately, and nothing here checks that the agent and
     * operator belong to the shop.
     */
    private String shopId;
    private String agentId;
    private String agentOpId;
    private String itemId;//商品ID	否
    private String itemCode;//商品编码	否
    /**
     * itemCount and itemNum are two separate text fields. The bean keeps no relation between them,
     * so a caller must choose which one it reads.
     */
    private String itemCount;
    private String itemNum;//商品数量	否
    private String itemIcon;//商品头像缓存	是
    private String itemDesc;//商品说明	是
    private String itemOriFee;
    private String itemRealFee;
    private String itemCostFee;//商品成本金额	是
    private String itemDisFee;
    /**
     * The three profit shares sit side by side as strings. Shares of "50", "30" and "20" sum to
     * 100 only after parsing; string concatenation would give "503020".
     */
    private String earnShopFee;// 店铺分润金额	否
    private String earnPlatfFee; //平台分润	否
    private String earnAgentFee; //代理商分润	否
    private String shopName;
    /**
     * TcOrder has a field with the same name, but the two classes share no type, so copying
     * between them is done field by field.
     */
    private String cabinetName;

    public String getItemOriFee() {
        return itemOriFee;
    }

    public void setItemOriFee(String itemOriFee) {
        this.itemOriFee = itemOriFee;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getCabinetName() {
        return cabinetName;
    }

    public void setCabinetName(String cabinetName) {
        this.cabinetName = cabinetName;
    }

    public String getItemRealFee() {
        return itemRealFee;
    }

    public void setItemRealFee(String itemRealFee) {
        this.itemRealFee = itemRealFee;
    }

    public String getItemCount() {
        return itemCount;
    }

    public void setItemCount(String itemCount) {
        this.itemCount = itemCount;

    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }


    public String getItemCostFee() {
        return itemCostFee;
    }

    public void setItemCostFee(String itemCostFee) {
        this.itemCostFee = itemCostFee;
    }

    public String getEarnShopFee() {
        return earnShopFee;
    }

    public void setEarnShopFee(String earnShopFee) {
        this.earnShopFee = earnShopFee;
    }

    public String getEarnPlatfFee() {
        return earnPlatfFee;
    }

    public void setEarnPlatfFee(String earnPlatfFee) {
        this.earnPlatfFee = earnPlatfFee;
    }


    public String getAgentOpId() {
        return agentOpId;
    }

    public void setAgentOpId(String agentOpId) {
        this.agentOpId = agentOpId;
    }

    public String getItemDisFee() {
        return itemDisFee;
    }

    public void setItemDisFee(String itemDisFee) {
        this.itemDisFee = itemDisFee;
    }


    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getItemIcon() {
        return itemIcon;
    }

    public void setItemIcon(String itemIcon) {
        this.itemIcon = itemIcon;
    }

    public String getItemNum() {
        return itemNum;
    }

    public void setItemNum(String itemNum) {
        this.itemNum = itemNum;
    }

    public String getEarnAgentFee() {
        return earnAgentFee;
    }

    public void setEarnAgentFee(String earnAgentFee) {
        this.earnAgentFee = earnAgentFee;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

}
