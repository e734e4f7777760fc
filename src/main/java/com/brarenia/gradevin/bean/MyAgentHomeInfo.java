/*
 * Collects figures for an agent's home view: the agent and op objects, shop counts by state,
 * earned agent fees, a delivery shop count and three balances. The first three counts are
 * primitive longs that read 0 when unset, while the other counts, fees and balances are boxed and
 * may be null, so unboxing them into long or int throws NullPointerException. All values are set
 * from outside, and nothing here computes or cross-checks them.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

/**
 * 我的管理首页信息:
 * */
public class MyAgentHomeInfo implements Serializable {
    /**
     * agent and op are held by reference as given to the setters, so changes made to those objects
     * elsewhere show through here.
     */
    private ScAgent agent;
    private SysOp op;
    /**
     * shopCount, currShopCount and waitCheckShopCount are primitive long, unlike the Long counts
     * below, so 0 is both their default and a possible real value.
     */
    private long shopCount;
    private long currShopCount;
    private long waitCheckShopCount;
    /**
     * Fees are Long, with no unit applied in this class; callers must handle null before any
     * arithmetic.
     */
    private Long totalEarnAgentFee;
    private Long waitCabinetShopCount;
    private Long waitRltItemShopCount;
    private Long waitReplShopCount;
    private Long currEarnAgentFee;
    private Integer deliveryShopCount;//代销商铺数

    public ScAgent getAgent() {
        return agent;
    }

    public void setAgent(ScAgent agent) {
        this.agent = agent;
    }

    public SysOp getOp() {
        return op;
    }

    public void setOp(SysOp op) {
        this.op = op;
    }

    public long getShopCount() {
        return shopCount;
    }

    public void setShopCount(long shopCount) {
        this.shopCount = shopCount;
    }

    public long getCurrShopCount() {
        return currShopCount;
    }

    public void setCurrShopCount(long currShopCount) {
        this.currShopCount = currShopCount;
    }

    public long getWaitCheckShopCount() {
        return waitCheckShopCount;
    }

    public void setWaitCheckShopCount(long waitCheckShopCount) {
        this.waitCheckShopCount = waitCheckShopCount;
    }

    public Long getTotalEarnAgentFee() {
        return totalEarnAgentFee;
    }

    public void setTotalEarnAgentFee(Long totalEarnAgentFee) {
        this.totalEarnAgentFee = totalEarnAgentFee;
    }

    public Long getWaitCabinetShopCount() {
        return waitCabinetShopCount;
    }

    public void setWaitCabinetShopCount(Long waitCabinetShopCount) {
        this.waitCabinetShopCount = waitCabinetShopCount;
    }

    public Long getWaitRltItemShopCount() {
        return waitRltItemShopCount;
    }

    public void setWaitRltItemShopCount(Long waitRltItemShopCount) {
        this.waitRltItemShopCount = waitRltItemShopCount;
    }

    public Long getWaitReplShopCount() {
        return waitReplShopCount;
    }

    public void setWaitReplShopCount(Long waitReplShopCount) {
        this.waitReplShopCount = waitReplShopCount;
    }

    public Long getCurrEarnAgentFee() {
        return currEarnAgentFee;
    }

    public void setCurrEarnAgentFee(Long currEarnAgentFee) {
        this.currEarnAgentFee = currEarnAgentFee;
    }

    public Integer getDeliveryShopCount() {
        return deliveryShopCount;
    }

    public void setDeliveryShopCount(Integer deliveryShopCount) {
        this.deliveryShopCount = deliveryShopCount;
    }

    /**
     * toString covers the first ten fields only; deliveryShopCount and the three balances declared
     * after it never appear in its output.
     */
    @Override
    public String toString() {
        return "MyAgentHomeInfo{" +
                "agent=" + agent +
                ", op=" + op +
                ", shopCount=" + shopCount +
                ", currShopCount=" + currShopCount +
                ", waitCheckShopCount=" + waitCheckShopCount +
                ", totalEarnAgentFee=" + totalEarnAgentFee +
                ", waitCabinetShopCount=" + waitCabinetShopCount +
                ", waitRltItemShopCount=" + waitRltItemShopCount +
                ", waitReplShopCount=" + waitReplShopCount +
                ", currEarnAgentFee=" + currEarnAgentFee +
                '}';
    }
    //可兑现余额
    private Long withbleBalance;

    /**
     * withbleBalance, totalBalance and freezeBalance are set independently, and no code here
     * derives one from the others or checks their sum.
     */
    public Long getWithbleBalance() {
        return withbleBalance;
    }

    public void setWithbleBalance(Long withbleBalance) {
        this.withbleBalance = withbleBalance;
    }
    //总余额
    private Long totalBalance;

    public Long getTotalBalance() {
        return totalBalance;
    }

    public void setTotalBalance(Long totalBalance) {
        this.totalBalance = totalBalance;
    }
    //冻结余额
    private Long freezeBalance;

    public Long getFreezeBalance() {
        return freezeBalance;
    }

    public void setFreezeBalance(Long freezeBalance) {
        this.freezeBalance = freezeBalance;
    }
}
