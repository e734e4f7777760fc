/*
 * Query body carrying one flow id string; unlike most of its neighbours it is not Serializable.
 */
package com.brarenia.gradevin.bean.bank;

public class QueryAccountFlowWithOrderInfoByFlowIdJson {

    private String flowId;

    public QueryAccountFlowWithOrderInfoByFlowIdJson(String flowId) {
        this.flowId = flowId;
    }
}
