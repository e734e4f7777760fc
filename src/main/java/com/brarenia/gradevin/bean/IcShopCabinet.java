/*
 * Holds one cabinet record of a shop: its name, type, QR id and code, the shop, agent and agent
 * operator it belongs to, a waiter link with its time, and creator and modifier data. Ids, codes
 * and times are primitive longs, so a field that is never set reads 0 rather than null, and
 * callers cannot tell an unset value from a real zero.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class IcShopCabinet implements Serializable {
    /**
     * A zero here and in the other long id fields is what a new, unfilled instance holds.
     */
    private long id;
    private long agentOpId;
    /**
     * Times are stored as raw long numbers; the class applies no unit or time zone, so converting
     * them is left to callers.
     */
    private long createTime;
    private String cabinetName;
    private long shopId;
    private long dataStatus;
    /**
     * qrCode is text, while qrId is a long; the class does not check that the two refer to the
     * same code.
     */
    private String qrCode;
    private long agentId;
    private long modifyTime;
    private String agentOpName;
    private String creator;
    /**
     * cabinetType and dataStatus are numeric codes held as long; the setters enforce no range or
     * allowed values.
     */
    private long cabinetType;
    private long qrId;
    private long waiterId;
    private String modifier;
    private long waiterRltTime;

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getAgentOpId() {
        return agentOpId;
    }

    public void setAgentOpId(long agentOpId) {
        this.agentOpId = agentOpId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCabinetName() {
        return cabinetName;
    }

    public void setCabinetName(String cabinetName) {
        this.cabinetName = cabinetName;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public long getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(long dataStatus) {
        this.dataStatus = dataStatus;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public long getAgentId() {
        return agentId;
    }

    public void setAgentId(long agentId) {
        this.agentId = agentId;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getAgentOpName() {
        return agentOpName;
    }

    public void setAgentOpName(String agentOpName) {
        this.agentOpName = agentOpName;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public long getCabinetType() {
        return cabinetType;
    }

    public void setCabinetType(long cabinetType) {
        this.cabinetType = cabinetType;
    }

    public long getQrId() {
        return qrId;
    }

    public void setQrId(long qrId) {
        this.qrId = qrId;
    }

    public long getWaiterId() {
        return waiterId;
    }

    public void setWaiterId(long waiterId) {
        this.waiterId = waiterId;
    }

    public long getWaiterRltTime() {
        return waiterRltTime;
    }

    public void setWaiterRltTime(long waiterRltTime) {
        this.waiterRltTime = waiterRltTime;
    }
}
