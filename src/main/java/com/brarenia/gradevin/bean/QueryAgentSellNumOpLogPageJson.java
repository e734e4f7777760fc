/*
 * Bundles paging values, a shop id, an item description, a creation-time window and an order
 * string into one request object whose fields are set only in the constructor.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class QueryAgentSellNumOpLogPageJson implements Serializable {
    private Integer pageNum;
    private Integer pageSize;
    private Long shopId;
    private String itemDesc;
    private Long startCreateTime;
    private Long endCreateTime;
    private String orders;

    /**
     * Every parameter is a boxed type, so any of them may be null; the constructor stores each
     * value without checking it.
     */
    public QueryAgentSellNumOpLogPageJson(Integer pageNum, Integer pageSize, Long shopId, String itemDesc, Long startCreateTime, Long endCreateTime, String orders) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.shopId = shopId;
        this.itemDesc = itemDesc;
        this.startCreateTime = startCreateTime;
        this.endCreateTime = endCreateTime;
        this.orders = orders;
    }
}
