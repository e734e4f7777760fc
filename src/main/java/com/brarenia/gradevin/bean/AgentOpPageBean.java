/*
 * Wraps one page of QueryAgentOpPageBean entries in a single data list that stays null until set.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 查询业务员分页
 */
public class AgentOpPageBean implements Serializable {
    private List<QueryAgentOpPageBean> data;

    public List<QueryAgentOpPageBean> getData() {
        return data;
    }

    public void setData(List<QueryAgentOpPageBean> data) {
        this.data = data;
    }
}
