/*
 * Groups a shop item record with its IcItem and IcAgentItem in one object; nothing here checks
 * that the three refer to the same item, and any of them may be null until set.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class IcShopHavItem implements Serializable {
    private IcShopItem shopItem;
    private IcItem item;
    private IcAgentItem agentItem;

    public IcShopItem getShopItem() {
        return shopItem;
    }

    public void setShopItem(IcShopItem shopItem) {
        this.shopItem = shopItem;
    }

    public IcItem getItem() {
        return item;
    }

    public void setItem(IcItem item) {
        this.item = item;
    }

    public IcAgentItem getAgentItem() {
        return agentItem;
    }

    public void setAgentItem(IcAgentItem agentItem) {
        this.agentItem = agentItem;
    }
}
