/*
 * Pairs one IcPickOrder with its list of IcPickOrderDetail lines. Both are null until set. The
 * list is stored by reference, and no check is made that each line's pickOrderId matches the
 * order.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺单和明细
 */
public class IcPickOrderInfo implements Serializable {
    // 拣货单实体
    private IcPickOrder pickOrder;

    // 拣货单明细
    private List<IcPickOrderDetail> details;

    public IcPickOrder getPickOrder() {
        return pickOrder;
    }

    public void setPickOrder(IcPickOrder pickOrder) {
        this.pickOrder = pickOrder;
    }

    public List<IcPickOrderDetail> getDetails() {
        return details;
    }

    public void setDetails(List<IcPickOrderDetail> details) {
        this.details = details;
    }
}
