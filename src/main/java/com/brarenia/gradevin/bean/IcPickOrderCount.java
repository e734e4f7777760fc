/*
 * Wraps one IcPickOrder with summary numbers: a picked total, a replenish total and a count of
 * item kinds. The three counts are primitive ints that only their setters change, so they read 0
 * until set, while pickOrder reads null.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

/**
 * 店铺单统计
 */
public class IcPickOrderCount implements Serializable {

    // 分拣数
    private int totalPickNum;

    // 店铺单
    private IcPickOrder pickOrder;

    // 商品种类数量
    private int itemCount;

    /**
     * No comment accompanies this field. Like the other counts, it reads 0 until setTotalReplNum
     * runs.
     */
    private int totalReplNum;


    public int getTotalReplNum() {
        return totalReplNum;
    }

    public void setTotalReplNum(int totalReplNum) {
        this.totalReplNum = totalReplNum;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getTotalPickNum() {
        return totalPickNum;
    }

    public void setTotalPickNum(int totalPickNum) {
        this.totalPickNum = totalPickNum;
    }

    public IcPickOrder getPickOrder() {
        return pickOrder;
    }

    /**
     * Stores the reference as given, so later changes to that IcPickOrder show through this
     * wrapper.
     */
    public void setPickOrder(IcPickOrder pickOrder) {
        this.pickOrder = pickOrder;
    }


}
