/*
 * Holds the result of a batch pick as two lists, one of failed and one of successful
 * PickBatchResult entries, each read and replaced through plain accessors.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 拣货返回结果
 */
public class ApiPickBatchResult implements Serializable {
    /**
     * Null until setFailureResults runs, so a reader must handle null before iterating.
     */
    private List<PickBatchResult> failureResults;

    private List<PickBatchResult> successResults;

    public List<PickBatchResult> getFailureResults() {
        return failureResults;
    }

    public void setFailureResults(List<PickBatchResult> failureResults) {
        this.failureResults = failureResults;
    }

    public List<PickBatchResult> getSuccessResults() {
        return successResults;
    }

    public void setSuccessResults(List<PickBatchResult> successResults) {
        this.successResults = successResults;
    }

}
