/*
 * Request holding a boxed shop id and an orders value, both set only in the constructor and
 * nullable.
 */
package com.brarenia.gradevin.bean;

public class QueryShopItemBalanceDetailByShopIdJson {

    private Integer shopId;
    private String orders;

    public QueryShopItemBalanceDetailByShopIdJson(Integer shopId, String orders) {
        this.shopId = shopId;
        this.orders = orders;

    }
}
