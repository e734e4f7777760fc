/*
 * Request wrapping a shop id stored as a Double, exactly as passed to the constructor.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class SubmitShopJson implements Serializable {

    private Double shopId;

    public SubmitShopJson(Double shop) {
        this.shopId = shop;
    }

}
