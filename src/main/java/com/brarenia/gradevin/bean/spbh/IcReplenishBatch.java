/*
 * Holds one replenishment batch: its id, batch number, batch time as yyyyMMddHHmmss text, and a
 * status. Every field, including id and status, is a String, so compare them as text. For example,
 * status "1" is matched with "1".equals(status) and never with an int.
 */
package com.brarenia.gradevin.bean.spbh;

import java.io.Serializable;

/**
 * 补货批次
 */
public class IcReplenishBatch implements Serializable {
    // 批次ID
    private String id;
    // 批次号
    private String batchCode;
    // 批次时间（yyyyMMddHHmmss）
    private String batchTime;
    // 状态
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public String getBatchTime() {
        return batchTime;
    }

    public void setBatchTime(String batchTime) {
        this.batchTime = batchTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
