/*
 * Wraps one batch ID string, set only by the constructor.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

/**
 * 撤销补货批次
 */
public class CloseReplBatchById implements Serializable {

    private String batchId;

    public CloseReplBatchById(String batchId) {
        this.batchId = batchId;
    }
}
