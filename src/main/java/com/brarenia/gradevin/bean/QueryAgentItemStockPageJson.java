/*
 * Bundles a page number, page size and item name filter, all fixed at construction; the boxed
 * Integers may be null, and no range is checked.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

//查询运营商库存商品
public class QueryAgentItemStockPageJson implements Serializable {
    private Integer pageNum;
    private Integer pageSize;
    private String itemName;

    public QueryAgentItemStockPageJson(Integer pageNum1, Integer pageSize1, String itemName1) {
        pageNum = pageNum1;
        pageSize = pageSize1;
        itemName = itemName1;
    }
}
