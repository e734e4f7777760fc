/*
 * Carries one flowId, a Long fixed at construction that may be null and has no getter.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class QueryAccountFlowWithOrderInfoByFlowIdJson implements Serializable {
    private Long flowId;

    public QueryAccountFlowWithOrderInfoByFlowIdJson(Long flowId) {
        this.flowId = flowId;
    }
}
