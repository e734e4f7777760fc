/*
 * Holds one shop's record for a single item: ids linking it to the shop, item, agent and agent
 * operator, two relation ids and codes, status fields, creator and modifier records, and stock and
 * sales counts. Every field is a String, counts and times included, so callers must parse values
 * such as balanceNum before doing arithmetic, and a null or non-numeric string fails at that
 * point. IcShopHavItem and IcShopItemSimpleInfo pair instances with item data.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

//商店商品信息
public class IcShopItem implements Serializable {
    private String agentId;
    private String itemId;
    private String modifyTime;
    private String dataStatus;
    private String creator;
    private String createTime;
    private String status;
    private String agentOpName;
    private String agentOpId;
    private String shopId;
    /**
     * agentRltId and agentRltCode, like rltCode, are strings the class does not relate to one
     * another; setting one leaves the others unchanged.
     */
    private String agentRltId;
    private String id;
    /**
     * balanceNum holds a count as text, for example "12", which Integer.parseInt turns into 12; a
     * null value makes that call throw NumberFormatException.
     */
    private String balanceNum;
    private String rltCode;
    private String agentRltCode;
    private String modifier;
    /**
     * totalSellNum and sellNum are independent strings; neither setter updates the other, so any
     * relation between them is up to the code that fills them.
     */
    private String totalSellNum;
    private String sellNum;

    public String getAgentRltCode() {
        return agentRltCode;
    }

    public void setAgentRltCode(String agentRltCode) {
        this.agentRltCode = agentRltCode;
    }



    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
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

    public String getAgentOpName() {
        return agentOpName;
    }

    public void setAgentOpName(String agentOpName) {
        this.agentOpName = agentOpName;
    }

    public String getAgentOpId() {
        return agentOpId;
    }

    public void setAgentOpId(String agentOpId) {
        this.agentOpId = agentOpId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getAgentRltId() {
        return agentRltId;
    }

    public void setAgentRltId(String agentRltId) {
        this.agentRltId = agentRltId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBalanceNum() {
        return balanceNum;
    }

    public void setBalanceNum(String balanceNum) {
        this.balanceNum = balanceNum;
    }

    public String getRltCode() {
        return rltCode;
    }

    public void setRltCode(String rltCode) {
        this.rltCode = rltCode;
    }

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public String getTotalSellNum() {
        return totalSellNum;
    }

    public void setTotalSellNum(String totalSellNum) {
        this.totalSellNum = totalSellNum;
    }

    public String getSellNum() {
        return sellNum;
    }

    public void setSellNum(String sellNum) {
        this.sellNum = sellNum;
    }
}
