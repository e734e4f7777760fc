/*
 * Holds one line of an order: which product, how many, its fees, its product class and audit
 * fields, linked to an order by orderId and also carrying an orderNo. Fields are private and
 * reached only through plain getter and setter pairs. Fees and quantity are Strings, while promoId
 * and itemOriPrice are boxed Longs that read as null until set.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class TcOrderItem  implements Serializable {
    private String id;//ID	否
    /**
     * Links the item to its order by id. Nothing here checks it against the TcOrder that sits next
     * to this item inside a TcOrderInfo, so the two can disagree.
     */
    private String orderId;//订单ID编码	否
    private String itemId;//商品ID	否
    private String itemCode;//商品编码	否
    /**
     * Quantity is text, so "3" must be parsed before it can be multiplied by a price.
     */
    private String itemNum;//商品数量	否
    /**
     * Holds a single Long, so at most one promotion id fits per item; the value is null when none
     * is set.
     */
    private Long promoId;//优惠编码ID列表	否
    private String itemIcon;//商品头像缓存	是
    private String itemDesc;//商品说明	是
    /**
     * Fee fields are strings, unlike the Long original price, so comparing a fee with that price
     * means parsing the fee first, which throws on null or non-numeric text.
     */
    private String itemOriFee;//商品原金额	是
    private String itemCostFee;//商品成本金额	是
    private String itemDisFee;//商品折扣金额	是
    private String itemRealFee;//商品实际金额	是
    private String itemClassCode;//商品类别编码	是
    private String itemClassId;//商品类别Id	是
    private String itemClassName;//商品类别名	是
    private String createTime;//默认当前时间	否
    private String modifyTime;//修改时间	否
    private String dataStatus;//数据状态 1-正常 0-删除	
    /**
     * Boxed Long that is null when unset, so unboxing it for arithmetic without a check throws
     * NullPointerException.
     */
    private Long itemOriPrice;//原价

    public String getItemClassId() {
        return itemClassId;
    }

    public void setItemClassId(String itemClassId) {
        this.itemClassId = itemClassId;
    }

    public String getItemOriFee() {
        return itemOriFee;
    }

    public void setItemOriFee(String itemOriFee) {
        this.itemOriFee = itemOriFee;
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


    public String getItemRealFee() {
        return itemRealFee;
    }

    public void setItemRealFee(String itemRealFee) {
        this.itemRealFee = itemRealFee;
    }


    /**
     * Accessors for orderNo, a field declared further down among the methods. It is separate from
     * orderId, and nothing keeps the two in step.
     */
    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Its position among the methods changes nothing; like every other reference field it starts
     * null.
     */
    private String orderNo;

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }


    public String getItemClassCode() {
        return itemClassCode;
    }

    public void setItemClassCode(String itemClassCode) {
        this.itemClassCode = itemClassCode;
    }


    public String getItemCostFee() {
        return itemCostFee;
    }

    public void setItemCostFee(String itemCostFee) {
        this.itemCostFee = itemCostFee;
    }


    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }


    public String getItemClassName() {
        return itemClassName;
    }

    public void setItemClassName(String itemClassName) {
        this.itemClassName = itemClassName;
    }


    public String getItemDisFee() {
        return itemDisFee;
    }

    public void setItemDisFee(String itemDisFee) {
        this.itemDisFee = itemDisFee;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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


    public Long getPromoId() {
        return promoId;
    }

    public void setPromoId(Long promoId) {
        this.promoId = promoId;
    }

    public Long getItemOriPrice() {
        return itemOriPrice;
    }

    public void setItemOriPrice(Long itemOriPrice) {
        this.itemOriPrice = itemOriPrice;
    }
}
