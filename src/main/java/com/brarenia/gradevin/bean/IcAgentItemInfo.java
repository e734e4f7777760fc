/*
 * Groups three related records for one agent–item pairing: the item, the agent and the IcAgentItem
 * link row. Each is held by reference and stays null until its setter runs. No check is made that
 * the three refer to each other.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

/**
 * 运营商端商铺和商品关联
 */
public class IcAgentItemInfo implements Serializable {

    // 商品信息
    private IcItem item;

    // 运营商信息
    private ScAgent agent;

    // 商品运营商关联信息
    private IcAgentItem agentItem;


    public IcItem getItem() {
        return item;
    }

    public void setItem(IcItem item) {
        this.item = item;
    }

    public ScAgent getAgent() {
        return agent;
    }

    public void setAgent(ScAgent agent) {
        this.agent = agent;
    }

    public IcAgentItem getAgentItem() {
        return agentItem;
    }

    public void setAgentItem(IcAgentItem agentItem) {
        this.agentItem = agentItem;
    }

}
