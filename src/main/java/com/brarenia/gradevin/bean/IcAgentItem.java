/*
 * Holds one agent–item link row: the earnings percentages and remark, status flags, a sales code,
 * audit fields and some item data. Almost every field is a String, including IDs, percentages and
 * times, so callers must parse them before doing arithmetic or comparing them. Only sellNum (int)
 * and itemPrice (Long) are numeric. Every accessor stores or returns the field unchanged.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

/**
 * 运营商与商品关联
 */
public class IcAgentItem implements Serializable {
    // 运营商ID
    private String agentId;
    // 商品ID
    private String itemId;
    // 更新时间
    private String modifyTime;
    // 数据状态（0:无效 1:有效）
    private String dataStatus;
    // 店铺得利比例
    private String shopEarnPercent;
    // 创建人ID
    private String creator;
    // 创建时间
    private String createTime;
    // 状态（0:下架 1:上架）
    private String status;
    // 运营商得利比例
    private String agentEarnPercent;
    // id
    private String id;
    // 销售代码
    private String rltCode;
    // 更新人ID
    private String modifier;
    // 得利规则说明
    private String earnRemark;
    /**
     * A primitive int, so it reads 0 when never set, unlike the String fields, which read null.
     */
    private int sellNum;
    /**
     * A boxed Long that is null until set, so unboxing an unset value throws NullPointerException.
     */
    private Long itemPrice;
    private String itemOwntype;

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

    /**
     * Stores the raw text. The '0' and '1' codes are not validated.
     */
    public void setDataStatus(String dataStatus) {
        this.dataStatus = dataStatus;
    }

    public String getShopEarnPercent() {
        return shopEarnPercent;
    }

    /**
     * Stored as text with no format or range check. Parse it before doing any percentage
     * arithmetic.
     */
    public void setShopEarnPercent(String shopEarnPercent) {
        this.shopEarnPercent = shopEarnPercent;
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
     * Accepts any string. Code that tests for on-shelf must compare with equals against "1", not
     * ==.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getAgentEarnPercent() {
        return agentEarnPercent;
    }

    public void setAgentEarnPercent(String agentEarnPercent) {
        this.agentEarnPercent = agentEarnPercent;
    }

    public String getId() {
        return id;
    }

    /**
     * The ID is kept as a String, so IDs must be compared with equals, not ==.
     */
    public void setId(String id) {
        this.id = id;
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

    public String getEarnRemark() {
        return earnRemark;
    }

    public void setEarnRemark(String earnRemark) {
        this.earnRemark = earnRemark;
    }

    public int getSellNum() {
        return sellNum;
    }

    /**
     * Any int is accepted, including negatives. No bounds are enforced here.
     */
    public void setSellNum(int sellNum) {
        this.sellNum = sellNum;
    }

    public Long getItemPrice() {
        return itemPrice;
    }

    /**
     * Passing null is allowed and makes getItemPrice return null.
     */
    public void setItemPrice(Long itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getItemOwntype() {
        return itemOwntype;
    }

    public void setItemOwntype(String itemOwntype) {
        this.itemOwntype = itemOwntype;
    }
}
