/*
 * Pairs an agent record with its plus record for one response; both start null and are filled only
 * through the setters.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class QueryMyInfoBean implements Serializable {
    private ScAgent agent;
    private ScAgentPlus plus;

    public ScAgent getAgent() {
        return agent;
    }

    public void setAgent(ScAgent agent) {
        this.agent = agent;
    }

    public ScAgentPlus getPlus() {
        return plus;
    }

    public void setPlus(ScAgentPlus plus) {
        this.plus = plus;
    }
}
