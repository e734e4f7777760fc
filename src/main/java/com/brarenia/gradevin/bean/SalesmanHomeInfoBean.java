/*
 * Collects three shop counts together with the current salesman's agent and operator account. All
 * values are filled through setters, and toString gives a one-line text form for inspection.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class SalesmanHomeInfoBean implements Serializable {


    /**
     * The three counts are primitive longs, so each reads 0 until set.
     */
    private long shopCount;
    private long currShopCount;
    private long waitCheckShopCount;
    /**
     * 当前业务员的代理人信息
     */
    private ScAgent agent;
    /**
     * 当前业务员的账号
     */
    private SysOp op;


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

    @Override
    public String toString() {
        // Builds the text by concatenation; agent and op appear through their own toString, or as
        // the text null when unset.
        return "SalesmanHomeInfoBean{" +
                "shopCount=" + shopCount +
                ", currShopCount=" + currShopCount +
                ", waitCheckShopCount=" + waitCheckShopCount +
                ", agent=" + agent +
                ", op=" + op +
                '}';
    }
}
