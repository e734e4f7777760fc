/*
 * Holds one order as a flat record: the shop it was placed at with its region and address, the
 * agent and operator linked to that shop, the scanned code and buyer, the order's fee totals and
 * payment state, profit shares, audit fields and a settlement account. Every field is private and
 * is reached only through a getter and setter pair that stores or returns the value unchanged,
 * with no checks. Any rule on values therefore rests with the code that fills the record. The fee
 * fields mix primitive long, boxed Long and String, and that choice decides what an unset field
 * reads as.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the runtime derives one from the
 * class shape. Adding, removing or retyping a field changes that id, and serialized copies written
 * before the change then fail to deserialize.
 */
public class TcOrder  implements Serializable {
    /**
     * equals and hashCode are not overridden, so two instances with the same id are still unequal
     * in sets and as map keys, and only the same object matches itself.
     */
    private String id;//ID列表	否
    private String shopId;//店铺ID编码	否
    private String shopCode;//店铺编码	否
    private String shopName;//店铺名称	否
    /**
     * Coordinates are one unparsed string. No splitting into latitude and longitude happens here;
     * the value is stored exactly as given.
     */
    private String shopCoord;//店铺经纬度	否
    /**
     * Region ids and region names are set by separate setters, so nothing in this class keeps an
     * id and its name consistent with each other.
     */
    private String shopProvinceId;//店铺所在省编码	是
    private String shopCityId;//店铺所在市编码	是
    private String shopCountyId;//店铺所在县/市编码	是
    private String shopProvinceName;//店铺所在省名称	是
    private String shopCityName;//店铺所在市名称	是
    private String shopCountyName;//店铺所在县/市名称	是
    private String shopHouseno;//店铺门牌号	否
    private String shopDetailAddr;//店铺明细地址	否
    /**
     * Agent id, code and name are likewise independent fields, and a record can carry any mix of
     * them.
     */
    private String agentId;//代理商ID编码	否
    private String agentCode;//代理商编码	否
    private String agentName;//代理商名称	否
    private String qrId;//二维码ID编码	否
    private String qrCode;//二维码编码	否
    private String userId;//用户ID编码	否
    private String userCode;//用户编码	是
    private String userLoginCode;//用户登录编码	是
    private String userName;//用户姓名	是
    private String userMobile;// 用户手机号	是
    private String orderCode;//订单编码	否
    /**
     * Order time is plain text, not a date type. Sorting or comparing times as strings only gives
     * time order when every writer uses one fixed-width format such as yyyy-MM-dd HH:mm:ss.
     */
    private String orderTime;//订单时间	是
    private String promoIds;//优惠编码ID列表（包括店铺、商品）	否
    /**
     * The original total is a String, while the discount and received totals below are primitive
     * longs. Arithmetic across them needs a parse first, and Long.parseLong throws
     * NumberFormatException on null or non-numeric text.
     */
    private String orderOriFee;//订单总原金额	是
    /**
     * Primitive long, so a discount that was never set reads as 0 rather than null. A reader
     * cannot tell an unset discount from a real zero.
     */
    private long orderDisFee;//订单总折扣金额	是
    /**
     * Also a primitive long that defaults to 0. The class never derives it from the other totals,
     * so it holds only what the caller set.
     */
    private long orderRealFee;//订单总实收金额	是
    private String orderCostFee;//订单总成本金额	是
    /**
     * Boxed Long, so unlike the primitive totals it stays null until set. Unboxing it into a long
     * while it is null throws NullPointerException.
     */
    private Long orderSvcFee;//0-10		订单总服务费/手续费	否
    /**
     * Stored as a Long. The setter accepts any number, including values outside the listed party
     * codes, and also null.
     */
    private Long orderSvcParty;//	订单总服务费承担方 1-用户 2-代理商 3-店铺	是
    private String orderItemNum;//订单商品数量	是
    /**
     * Payment type and status are strings, so compare them against codes with string equality such
     * as "1".equals(payType), not with ==.
     */
    private String payType;//支付方式 （配置表）0-待支付 1-微信支付 2-支付宝支付	是
    private String payStatus;//支付状态 订单支付状态 0-待支付 1-待结算	是
    private String payTime;//支付时间
    private String agentOpId;//代理商运营商id	是
    private String agentOpName;//代理商运营商名称	是
    //分润列表字段
    private long earnShopFee;// 店铺分润金额	否
    /**
     * Boxed, unlike the primitive shop share: an unset agent share reads as null, while an unset
     * shop share reads as 0.
     */
    private Long earnAgentFee;
    private String status;//订单状态 0-待支付 1-购买成功
    private String orderType;//订单类别 0-普通 1-积分 2-其它
    /**
     * Creator and creation time start null. This class supplies no default for either, so any
     * default must be applied by whoever builds or stores the record.
     */
    private String creator;//默认SYSTEM	否
    private String createTime;//默认当前时间	否
    private String modifier;
    private String modifyTime;
    private String dataStatus;//订单数据状态 默认1 1-正常 0-删除	否
    private String searchField;//查询字段	否
    private String cabinetName;
    //清分帐户
    private String closeAccountCode;//清分帐户编号
    private String closeAccountName;//清分帐户名称
    private String closeAccountBankName;//清分帐户开户行名称
    private String closeAccountAddr;//清分帐户开户地址
    private String closeAccountIdno;//清分帐户证件号
    private String closeAccountType; //清分帐户类型 1对私     2 对公

    public long getEarnShopFee() {
        return earnShopFee;
    }

    public void setEarnShopFee(long earnShopFee) {
        this.earnShopFee = earnShopFee;
    }

    /**
     * Can return null, so a caller doing arithmetic must check for null before unboxing.
     */
    public Long getEarnAgentFee() {
        return earnAgentFee;
    }

    public void setEarnAgentFee(Long earnAgentFee) {
        this.earnAgentFee = earnAgentFee;
    }

    public String getShopCityName() {
        return shopCityName;
    }

    public void setShopCityName(String shopCityName) {
        this.shopCityName = shopCityName;
    }

    public String getCabinetName() {
        return cabinetName;
    }

    public void setCabinetName(String cabinetName) {
        this.cabinetName = cabinetName;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public long getOrderDisFee() {
        return orderDisFee;
    }

    /**
     * Takes a primitive long, so passing a null Long auto-unboxes it and throws
     * NullPointerException before the field is touched.
     */
    public void setOrderDisFee(long orderDisFee) {
        this.orderDisFee = orderDisFee;
    }

    public String getShopCode() {
        return shopCode;
    }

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

    public void setShopCountyId(String shopCountyId) {
        this.shopCountyId = shopCountyId;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getOrderCostFee() {
        return orderCostFee;
    }

    public void setOrderCostFee(String orderCostFee) {
        this.orderCostFee = orderCostFee;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getOrderRealFee() {
        return orderRealFee;
    }

    public void setOrderRealFee(long orderRealFee) {
        this.orderRealFee = orderRealFee;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getQrId() {
        return qrId;
    }

    public void setQrId(String qrId) {
        this.qrId = qrId;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getAgentCode() {
        return agentCode;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public String getOrderItemNum() {
        return orderItemNum;
    }

    public void setOrderItemNum(String orderItemNum) {
        this.orderItemNum = orderItemNum;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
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

    public void setDataStatus(String dataStatus) {
        this.dataStatus = dataStatus;
    }

    public String getOrderOriFee() {
        return orderOriFee;
    }

    public void setOrderOriFee(String orderOriFee) {
        this.orderOriFee = orderOriFee;
    }

    public String getSearchField() {
        return searchField;
    }

    public void setSearchField(String searchField) {
        this.searchField = searchField;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getShopProvinceId() {
        return shopProvinceId;
    }

    public void setShopProvinceId(String shopProvinceId) {
        this.shopProvinceId = shopProvinceId;
    }

    public String getUserLoginCode() {
        return userLoginCode;
    }

    public void setUserLoginCode(String userLoginCode) {
        this.userLoginCode = userLoginCode;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getShopHouseno() {
        return shopHouseno;
    }

    public void setShopHouseno(String shopHouseno) {
        this.shopHouseno = shopHouseno;
    }

    public String getShopDetailAddr() {
        return shopDetailAddr;
    }

    public void setShopDetailAddr(String shopDetailAddr) {
        this.shopDetailAddr = shopDetailAddr;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getShopCoord() {
        return shopCoord;
    }

    public void setShopCoord(String shopCoord) {
        this.shopCoord = shopCoord;
    }

    public String getPromoIds() {
        return promoIds;
    }

    public void setPromoIds(String promoIds) {
        this.promoIds = promoIds;
    }

    public Long getOrderSvcFee() {
        return orderSvcFee;
    }

    /**
     * Accepts null, which resets the service fee to the unset state.
     */
    public void setOrderSvcFee(Long orderSvcFee) {
        this.orderSvcFee = orderSvcFee;
    }

    public Long getOrderSvcParty() {
        return orderSvcParty;
    }

    public void setOrderSvcParty(Long orderSvcParty) {
        this.orderSvcParty = orderSvcParty;
    }

    public String getCloseAccountCode() {
        return closeAccountCode;
    }

    public void setCloseAccountCode(String closeAccountCode) {
        this.closeAccountCode = closeAccountCode;
    }

    public String getCloseAccountBankName() {
        return closeAccountBankName;
    }

    public void setCloseAccountBankName(String closeAccountBankName) {
        this.closeAccountBankName = closeAccountBankName;
    }

    public String getCloseAccountAddr() {
        return closeAccountAddr;
    }

    public void setCloseAccountAddr(String closeAccountAddr) {
        this.closeAccountAddr = closeAccountAddr;
    }

    public String getCloseAccountIdno() {
        return closeAccountIdno;
    }

    public void setCloseAccountIdno(String closeAccountIdno) {
        this.closeAccountIdno = closeAccountIdno;
    }

    public String getCloseAccountType() {
        return closeAccountType;
    }

    public void setCloseAccountType(String closeAccountType) {
        this.closeAccountType = closeAccountType;
    }

    public String getCloseAccountName() {
        return closeAccountName;
    }

    public void setCloseAccountName(String closeAccountName) {
        this.closeAccountName = closeAccountName;
    }
}
