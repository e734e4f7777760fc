/*
 * Pairs one order header with the list of its line items so both travel as a single serializable
 * value; either stays null until its setter is called.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;
import java.util.List;

public class TcOrderInfo implements Serializable {
    private TcOrder order;
    private List<TcOrderItem> items;

    public List<TcOrderItem> getItems() {
        return items;
    }

    public void setItems(List<TcOrderItem> items) {
        this.items = items;
    }

    public TcOrder getOrder() {
        return order;
    }

    public void setOrder(TcOrder order) {
        this.order = order;
    }
}
