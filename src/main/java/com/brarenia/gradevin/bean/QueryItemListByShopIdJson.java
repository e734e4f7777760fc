/*
 * Carries a shop id plus either payment filters or paging values, depending on which constructor
 * is used; the fields a chosen constructor skips stay null.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class QueryItemListByShopIdJson implements Serializable {
    private Long shopId;
    private Long payAmount;
    private Long pledgeType;
    private Integer pageNum;
    private Integer pageSize;

    public QueryItemListByShopIdJson(Long shopId) {
        this.shopId = shopId;
    }
    public QueryItemListByShopIdJson(Long shopId, Long payAmount, Long pledgeType) {
        this.shopId = shopId;
        this.payAmount = payAmount;
        this.pledgeType = pledgeType;
    }
    /**
     * The overloads are told apart by argument type. new QueryItemListByShopIdJson(1L, 1, 20)
     * picks this one, because int boxes to Integer, while (1L, 2L, 3L) picks the Long version. A
     * bare null for both trailing arguments matches both and does not compile.
     */
    public QueryItemListByShopIdJson(Long shopId, Integer pageNum, Integer pageSize) {
        this.shopId = shopId;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        return "QueryItemListByShopIdJson{" +
                "shopId=" + shopId +
                ", payAmount=" + payAmount +
                ", pledgeType=" + pledgeType +
                ", pageNum=" + pageNum +
                ", pageSize=" + pageSize +
                '}';
    }
}
