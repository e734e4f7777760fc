/*
 * Holds one shop's full record: id and code, names and type, review status, contact person,
 * address parts and coordinates, a replenishment lock, deposit settings, and creator and time
 * fields. Several flags differ in type: status, pledgeType and pledgeStatus are primitive ints
 * that read 0 when absent, while shopType, isLockRepl and the ids and amounts can be null.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

/**
 * 店铺
 */
public class ScShop implements Serializable {
    // 店铺ID
    private Long id;
    // 店铺编号
    private String shopCode;
    // 店铺名称
    private String shopName;
    // 店铺简称
    private String shopShortName;
    // 店铺类型（从 1 开始，对应 Contants.shopTypes）
    private Integer shopType;
    // 状态
    private int status;
    // 联系人
    private String contactName;
    // 联系电话
    private String contactMobile;
    // 联系人身份证号
    private String contactIdno;
    // 联系人邮箱
    private String contactEmail;
    // 省
    private String provinceName;
    // 市
    private String cityName;
    // 区县
    private String countyName;
    // 详细地址
    private String detailAddr;
    // 门牌号
    private String houseno;
    // 坐标（经度,纬度）
    private String coord;
    // 是否锁定补货（1:锁定）
    private String isLockRepl;
    // 业务员名称
    private String agentOpName;
    // 审核说明
    private String checkDesc;
    // 押金类型（0:无押金）
    private int pledgeType;
    // 押金状态（0:未缴齐 1:已缴齐）
    private int pledgeStatus;
    // 押金（分）
    private Long pledgeFee;
    // 创建人
    private String creator;
    // 创建时间
    private String createTime;
    // 更新时间（yyyyMMddHHmmss）
    private String modifyTime;

    /**
     * id is a boxed Long and is null until it is filled in.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopShortName() {
        return shopShortName;
    }

    public void setShopShortName(String shopShortName) {
        this.shopShortName = shopShortName;
    }

    /**
     * shopType is one-based against Contants.shopTypes, so look it up at shopType - 1; shopType 3
     * is index 2. It is a boxed Integer, and unboxing a null throws NullPointerException.
     */
    public Integer getShopType() {
        return shopType;
    }

    public void setShopType(Integer shopType) {
        this.shopType = shopType;
    }

    /**
     * status is a primitive int, so a missing status reads as 0. The merchant list tabs only ever
     * query 2, 3 and 4.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public String getContactIdno() {
        return contactIdno;
    }

    public void setContactIdno(String contactIdno) {
        this.contactIdno = contactIdno;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getDetailAddr() {
        return detailAddr;
    }

    public void setDetailAddr(String detailAddr) {
        this.detailAddr = detailAddr;
    }

    public String getHouseno() {
        return houseno;
    }

    public void setHouseno(String houseno) {
        this.houseno = houseno;
    }

    /**
     * coord is one string with longitude first, so after splitting on the comma, element 0 is the
     * longitude and element 1 is the latitude. Parse both parts before using them.
     */
    public String getCoord() {
        return coord;
    }

    public void setCoord(String coord) {
        this.coord = coord;
    }

    /**
     * isLockRepl is kept as a String, so test it with "1".equals(isLockRepl), which also handles
     * null. Only "1" is documented as locked.
     */
    public String getIsLockRepl() {
        return isLockRepl;
    }

    public void setIsLockRepl(String isLockRepl) {
        this.isLockRepl = isLockRepl;
    }

    public String getAgentOpName() {
        return agentOpName;
    }

    public void setAgentOpName(String agentOpName) {
        this.agentOpName = agentOpName;
    }

    public String getCheckDesc() {
        return checkDesc;
    }

    public void setCheckDesc(String checkDesc) {
        this.checkDesc = checkDesc;
    }

    /**
     * A pledgeType of 0 means no deposit is required; other values are not interpreted in this
     * class.
     */
    public int getPledgeType() {
        return pledgeType;
    }

    public void setPledgeType(int pledgeType) {
        this.pledgeType = pledgeType;
    }

    /**
     * pledgeStatus is 0 when not fully paid and 1 when fully paid. Because it is a primitive, an
     * absent value also reads as 0, the same as not fully paid.
     */
    public int getPledgeStatus() {
        return pledgeStatus;
    }

    public void setPledgeStatus(int pledgeStatus) {
        this.pledgeStatus = pledgeStatus;
    }

    /**
     * pledgeFee is in fen and boxed, so 50000 means 500.00 yuan and null means no amount was
     * given.
     */
    public Long getPledgeFee() {
        return pledgeFee;
    }

    public void setPledgeFee(Long pledgeFee) {
        this.pledgeFee = pledgeFee;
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

    /**
     * modifyTime has the fixed width of yyyyMMddHHmmss, so two values compare in time order as
     * plain strings.
     */
    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }
}
