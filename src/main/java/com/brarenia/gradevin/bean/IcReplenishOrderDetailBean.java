/*
 * Holds one line of a replenishment order: the item's id, code, name and class, the planned, real
 * and balance replenish quantities, status fields and creator and modifier records, all as
 * strings. Three more fields carry state that the order fields never set: two boolean flags that
 * start true and an int counter that starts at zero. Lists of these lines are held by
 * IcReplenishOrderInfo and PickBatchResult.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class IcReplenishOrderDetailBean implements Serializable {
    /**
     * The quantity fields here and below are strings, so any sum or comparison needs parsing
     * first; a null or non-numeric value fails at that point, not when it is set here.
     */
    private String balanReplNum;
    private String itemClassId;
    private String itemCode;
    private String itemId;
    private String planReplNum;
    private String modifyTime;
    private String dataStatus;
    /**
     * replOrderId is a plain string; the class keeps no reference to an order object, so the link
     * to its order is by value only.
     */
    private String replOrderId;
    private String creator;
    private String createTime;
    private String status;
    private String itemName;
    private String itemClassName;
    private String id;
    private String realReplNum;
    private String modifier;
    /**
     * A new detail starts with isClicked true, and it stays set until setClicked(false) is called.
     */
    private boolean isClicked = true;
    /**
     * Being a primitive int, chooseNum is never null and reads 0 until set.
     */
    private int chooseNum;
    /**
     * Like isClicked, isFocused starts true on every new instance.
     */
    private boolean isFocused = true;

    /**
     * Under JavaBeans naming, this getter and setClicked expose a property called clicked, not
     * isClicked; the same holds for isFocused and setFocused.
     */
    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean isClicked) {
        this.isClicked = isClicked;
    }

    public int getChooseNum() {
        return chooseNum;
    }

    public void setChooseNum(int chooseNum) {
        this.chooseNum = chooseNum;
    }

    public String getItemClassId() {
        return itemClassId;
    }

    public void setItemClassId(String itemClassId) {
        this.itemClassId = itemClassId;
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

    public String getPlanReplNum() {
        return planReplNum;
    }

    public void setPlanReplNum(String planReplNum) {
        this.planReplNum = planReplNum;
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

    public String getReplOrderId() {
        return replOrderId;
    }

    public void setReplOrderId(String replOrderId) {
        this.replOrderId = replOrderId;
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

    public void setStatus(String status) {
        this.status = status;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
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

    public String getRealReplNum() {
        return realReplNum;
    }

    public void setRealReplNum(String realReplNum) {
        this.realReplNum = realReplNum;
    }

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public String getBalanReplNum() {
        return balanReplNum;
    }

    public void setBalanReplNum(String balanReplNum) {
        this.balanReplNum = balanReplNum;
    }

    public boolean isFocused() {
        return isFocused;
    }

    public void setFocused(boolean focused) {
        isFocused = focused;
    }

    @Override
    public String toString() {
        // Prints every field except isFocused; string fields are wrapped in single quotes, so a
        // null field shows as 'null', for example itemCode='null', which looks the same as the
        // text null.
        return "IcReplenishOrderDetailBean{" +
                "itemClassId='" + itemClassId + '\'' +
                ", itemCode='" + itemCode + '\'' +
                ", itemId='" + itemId + '\'' +
                ", planReplNum='" + planReplNum + '\'' +
                ", modifyTime='" + modifyTime + '\'' +
                ", dataStatus='" + dataStatus + '\'' +
                ", replOrderId='" + replOrderId + '\'' +
                ", creator='" + creator + '\'' +
                ", createTime='" + createTime + '\'' +
                ", status='" + status + '\'' +
                ", itemName='" + itemName + '\'' +
                ", itemClassName='" + itemClassName + '\'' +
                ", id='" + id + '\'' +
                ", realReplNum='" + realReplNum + '\'' +
                ", modifier='" + modifier + '\'' +
                ", balanReplNum='" + balanReplNum + '\'' +
                ", isClicked=" + isClicked +
                ", chooseNum=" + chooseNum +
                '}';
    }
}
