/*
 * Serializable row for one item in a replenish batch, linking agent and shop relation ids and
 * codes to the item's id, code and name, and carrying three quantities: planned, real and balance.
 * Every field is a boxed type with a plain getter and setter, so each may be null.
 */
package com.brarenia.gradevin.bean.spbh;

import java.io.Serializable;

public class IcReplenishBatchItem implements Serializable {
    /**
     * Agent-side relation id, with agentRltCode as its code.
     */
    private Long agentRltId;
    private String agentRltCode;
    /**
     * Shop-side counterpart of the agent relation fields.
     */
    private Long shopRltId;
    private String shopRltCode;
    private Long itemId;
    private String itemCode;
    private String itemName;
    /**
     * The three quantity fields are independent: balanReplNum is stored as given, not computed
     * here from planReplNum and realReplNum.
     */
    private Long planReplNum;
    private Long realReplNum;
    private Long balanReplNum;

    public Long getAgentRltId() {
        return agentRltId;
    }

    public void setAgentRltId(Long agentRltId) {
        this.agentRltId = agentRltId;
    }

    public String getAgentRltCode() {
        return agentRltCode;
    }

    public void setAgentRltCode(String agentRltCode) {
        this.agentRltCode = agentRltCode;
    }

    public Long getShopRltId() {
        return shopRltId;
    }

    public void setShopRltId(Long shopRltId) {
        this.shopRltId = shopRltId;
    }

    public String getShopRltCode() {
        return shopRltCode;
    }

    public void setShopRltCode(String shopRltCode) {
        this.shopRltCode = shopRltCode;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public Long getPlanReplNum() {
        return planReplNum;
    }

    public void setPlanReplNum(Long planReplNum) {
        this.planReplNum = planReplNum;
    }

    public Long getRealReplNum() {
        return realReplNum;
    }

    public void setRealReplNum(Long realReplNum) {
        this.realReplNum = realReplNum;
    }

    public Long getBalanReplNum() {
        return balanReplNum;
    }

    public void setBalanReplNum(Long balanReplNum) {
        this.balanReplNum = balanReplNum;
    }
}
