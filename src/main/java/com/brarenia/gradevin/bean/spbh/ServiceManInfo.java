/*
 * Serializable holder combining an ScAgent and a SysOp with four shop counts: delivery shops, all
 * shops, shops waiting for check and shops checked back. Accessors are plain get/set pairs.
 */
package com.brarenia.gradevin.bean.spbh;

import com.brarenia.gradevin.bean.ScAgent;
import com.brarenia.gradevin.bean.SysOp;

import java.io.Serializable;

public class ServiceManInfo implements Serializable {
    private ScAgent agent;
    private SysOp op;
    /**
     * Integer here, while the other three counts are Long.
     */
    private Integer deliveryShopCount;
    private Long shopCount;
    private Long waitCheckShopCount;
    private Long checkBackShopCount;

    public Long getShopCount() {
        return shopCount;
    }

    public void setShopCount(Long shopCount) {
        this.shopCount = shopCount;
    }

    public Long getWaitCheckShopCount() {
        return waitCheckShopCount;
    }

    public void setWaitCheckShopCount(Long waitCheckShopCount) {
        this.waitCheckShopCount = waitCheckShopCount;
    }

    public Long getCheckBackShopCount() {
        return checkBackShopCount;
    }

    public void setCheckBackShopCount(Long checkBackShopCount) {
        this.checkBackShopCount = checkBackShopCount;
    }

    public Integer getDeliveryShopCount() {
        return deliveryShopCount;
    }

    public void setDeliveryShopCount(Integer deliveryShopCount) {
        this.deliveryShopCount = deliveryShopCount;
    }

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
}
