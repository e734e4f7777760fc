/*
 * Request carrying a shop, its ScShopPlus extension and a separate boxed id that may be null.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class SavaOrUpdateShopJson implements Serializable {

    private ScShop shop;
    private ScShopPlus plus;
    private Long id;

    public SavaOrUpdateShopJson(Long id, ScShop scShop, ScShopPlus shopPlus) {
        this.id = id;
        this.shop = scShop;
        this.plus = shopPlus;
    }
}
