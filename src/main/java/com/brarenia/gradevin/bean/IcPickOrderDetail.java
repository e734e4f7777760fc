/*
 * Holds one line of a shop pick order. Each line holds the item's code, name, brand and class, the
 * sell, replenish and pick counts, a status, audit fields and a pickOrderId tying it to its
 * IcPickOrder. Every field is a String, counts included. Totals or comparisons need parsing first,
 * and a null or non-numeric value must be handled at that point. IcPickOrderInfo collects these
 * lines under one order.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

/**
 * 店铺单明细
 */
public class IcPickOrderDetail implements Serializable {
    // 商品条码
    private String itemCode;
    // 商品数量
    private String itemSellNum;
    // 商品名称
    private String itemName;
    // 补货数量
    private String replNum;
    // 拣货单ID
    private String pickOrderId;
    // 创建时间
    private String createTime;
    // 更新人ID
    private String modifier;
    // 商品品牌代码
    private String itemBrandCode;
    // 更新时间
    private String modifyTime;
    // 分拣时间
    private String pickTime;
    // 状态（0:待拣货 1:已完成）
    private String status;
    // id
    private String id;
    // 创建人ID
    private String creator;
    // 拣货的商铺商品数量
    private String pickedItemNum;
    // 商品ID
    private String itemId;
    // 数据状态（0:无效 1:有效）
    private String dataStatus;
    // 分拣数量
    private String pickNum;
    // 商品品牌名称
    private String itemBrandName;
    // 商品品牌分类
    private String itemClassName;

    /**
     * The class ID, paired with itemClassName. The two are set independently.
     */
    private String itemClassId;

    public String getItemClassId() {
        return itemClassId;
    }

    public void setItemClassId(String itemClassId) {
        this.itemClassId = itemClassId;
    }

    public String getReplNum() {
        return replNum;
    }

    /**
     * The count is kept as text. For example, "10".compareTo("9") is negative, so string order
     * puts "10" before "9". Parse before comparing.
     */
    public void setReplNum(String replNum) {
        this.replNum = replNum;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getPickedItemNum() {
        return pickedItemNum;
    }

    /**
     * Stored as text, so it must be parsed before any arithmetic against replNum or pickNum.
     */
    public void setPickedItemNum(String pickedItemNum) {
        this.pickedItemNum = pickedItemNum;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(String dataStatus) {
        this.dataStatus = dataStatus;
    }

    public String getItemBrandCode() {
        return itemBrandCode;
    }

    public void setItemBrandCode(String itemBrandCode) {
        this.itemBrandCode = itemBrandCode;
    }

    public String getPickOrderId() {
        return pickOrderId;
    }

    /**
     * Links this line to an IcPickOrder by its id text. No link is checked here.
     */
    public void setPickOrderId(String pickOrderId) {
        this.pickOrderId = pickOrderId;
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

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Accepts any string. Only '0' and '1' are listed for a detail, while IcPickOrder also lists
     * '-1'.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemSellNum() {
        return itemSellNum;
    }

    public void setItemSellNum(String itemSellNum) {
        this.itemSellNum = itemSellNum;
    }

    public String getItemBrandName() {
        return itemBrandName;
    }

    public void setItemBrandName(String itemBrandName) {
        this.itemBrandName = itemBrandName;
    }

    public String getItemClassName() {
        return itemClassName;
    }

    public void setItemClassName(String itemClassName) {
        this.itemClassName = itemClassName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPickNum() {
        return pickNum;
    }

    /**
     * The pick count as text. Null until set, so parsing code must handle null.
     */
    public void setPickNum(String pickNum) {
        this.pickNum = pickNum;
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
     * Set independently of the parent order's pickTime. Nothing copies one to the other.
     */
    public void setPickTime(String pickTime) {
        this.pickTime = pickTime;
    }
}
