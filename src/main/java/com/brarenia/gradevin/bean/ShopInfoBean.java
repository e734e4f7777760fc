/*
 * Groups a shop, its ScShopPlus extension and its ScAgent into one holder; each is a separate
 * reference and any may be null when unset.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class ShopInfoBean implements Serializable {

    private ScShop shop;
    private ScShopPlus plus;
    private ScAgent agent;

    public ScShop getShop() {
        return shop;
    }

    public void setShop(ScShop shop) {
        this.shop = shop;
    }

    public ScShopPlus getPlus() {
        return plus;
    }

    public void setPlus(ScShopPlus plus) {
        this.plus = plus;
    }

    public ScAgent getAgent() {
        return agent;
    }

    public void setAgent(ScAgent agent) {
        this.agent = agent;
    }

}
