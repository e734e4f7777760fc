/*
 * Request parameters for a paged search: page number and size, a fuzzy text filter and a pair of
 * Double values x and y.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class QueryShopItemBalanceNumInfoPageJson implements Serializable {

    private Integer pageNum,pageSize;
    private Double x,y;
    private String fuzzy;

    /**
     * All arguments are boxed, so any may be null; fuzzy comes before x and y here, unlike the
     * field order.
     */
    public QueryShopItemBalanceNumInfoPageJson(Integer pageNum, Integer pageSize, String fuzzy, Double x, Double y) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.fuzzy = fuzzy;
        this.x = x;
        this.y = y;
    }
}
