/*
 * Pairs a shop cabinet with an isBinding flag.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class QueryWaiterShopCabinetsBean implements Serializable {

    private IcShopCabinet shopCabinet;
    /**
     * This is a primitive int, defaulting to 0 when not set; its values are not defined in this
     * class.
     */
    private int isBinding;

    public int getIsBinding() {
        return isBinding;
    }

    public void setIsBinding(int isBinding) {
        this.isBinding = isBinding;
    }

    public IcShopCabinet getShopCabinet() {
        return shopCabinet;
    }

    public void setShopCabinet(IcShopCabinet shopCabinet) {
        this.shopCabinet = shopCabinet;
    }

}
