/*
 * Holds one row of a paged result that pairs an operator record with an agent record and three
 * shop counters. Callers fill it through the setters and read it back through the getters. Nothing
 * here derives one value from another, so the three counts agree with each other only if whoever
 * sets them keeps them that way.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class QueryAgentOpPageBean implements Serializable {
    private SysOp op;
    private ScAgent agent;
    /**
     * The three counters are primitive longs, so an unset count reads as 0 rather than null.
     */
    private long shopCount;
    private long waitCheckShopCount;
    private long checkBackShopCount;

    public SysOp getOp() {
        return op;
    }

    public void setOp(SysOp op) {
        this.op = op;
    }

    public ScAgent getAgent() {
        return agent;
    }

    public void setAgent(ScAgent agent) {
        this.agent = agent;
    }

    public long getShopCount() {
        return shopCount;
    }

    public void setShopCount(long shopCount) {
        this.shopCount = shopCount;
    }

    public long getWaitCheckShopCount() {
        return waitCheckShopCount;
    }

    public void setWaitCheckShopCount(long waitCheckShopCount) {
        this.waitCheckShopCount = waitCheckShopCount;
    }

    public long getCheckBackShopCount() {
        return checkBackShopCount;
    }

    public void setCheckBackShopCount(long checkBackShopCount) {
        this.checkBackShopCount = checkBackShopCount;
    }

    @Override
    public String toString() {
        // A null op or agent prints as the word null here, because string concatenation turns a
        // null reference into that text.
        return "QueryAgentOpPageBean{" +
                "op=" + op +
                ", agent=" + agent +
                ", shopCount=" + shopCount +
                ", waitCheckShopCount=" + waitCheckShopCount +
                ", checkBackShopCount=" + checkBackShopCount +
                '}';
    }
}
