/*
 * Pairs the content of a deposit payment code with the id of the order that it pays.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

/**
 * 押金收款码
 */
public class ReceiptCodeBean implements Serializable {
    // 付款码内容
    private String codeUrl;
    // 订单ID
    private long orderId;

    public String getCodeUrl() {
        return codeUrl;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }

    /**
     * orderId is a primitive long, so a missing value reads as 0 rather than null.
     */
    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
}
