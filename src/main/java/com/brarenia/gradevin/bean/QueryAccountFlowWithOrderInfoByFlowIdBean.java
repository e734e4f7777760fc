/*
 * Groups an account flow with a TcOrder and its TcOrderItem list; unlike the other beans here, it
 * does not implement Serializable, and all three fields stay null until set.
 */
package com.brarenia.gradevin.bean;

import java.util.List;

public class QueryAccountFlowWithOrderInfoByFlowIdBean {
    private ScAccountFlow flow;
    private TcOrder order;//订单
    private List<TcOrderItem> items;//商品

    public TcOrder getOrder() {
        return order;
    }

    public void setOrder(TcOrder order) {
        this.order = order;
    }

    public ScAccountFlow getFlow() {
        return flow;
    }

    public void setFlow(ScAccountFlow flow) {
        this.flow = flow;
    }

    public List<TcOrderItem> getItems() {
        return items;
    }

    public void setItems(List<TcOrderItem> items) {
        this.items = items;
    }
}
