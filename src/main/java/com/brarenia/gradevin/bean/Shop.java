/*
 * Pairs a shop with its cabinet count, a primitive int that reads 0 until set.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class Shop implements Serializable {

    private ScShop shop;
    private int cabinetCount;

    public ScShop getShop() {
        return shop;
    }

    public void setShop(ScShop shop) {
        this.shop = shop;
    }

    public int getCabinetCount() {
        return cabinetCount;
    }

    public void setCabinetCount(int cabinetCount) {
        this.cabinetCount = cabinetCount;
    }

}
