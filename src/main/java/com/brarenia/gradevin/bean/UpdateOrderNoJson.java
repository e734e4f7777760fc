/*
 * Request body carrying a shop id with two order number parts, one a string and one an integer,
 * filled only by the constructor.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class UpdateOrderNoJson implements Serializable {
    private Long shopId;
    private String orderNo1;
    private Integer orderNo2;

    public UpdateOrderNoJson(Long shopId, String orderNo1, Integer orderNo2) {
        this.shopId = shopId;
        this.orderNo1 = orderNo1;
        this.orderNo2 = orderNo2;

    }
}
