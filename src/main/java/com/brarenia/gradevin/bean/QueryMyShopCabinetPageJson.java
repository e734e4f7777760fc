/*
 * Describes a paged cabinet query that may be narrowed by fuzzy text and an x/y position; each
 * constructor adds fields to the one before it.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class QueryMyShopCabinetPageJson implements Serializable {
    private int pageNum;
    private int pageSize;
    private String fuzzy;
    private Double x;
    private Double y;

    /**
     * fuzzy, x and y stay null here.
     */
    public QueryMyShopCabinetPageJson(int pageNum, int pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
    /**
     * x and y stay null here.
     */
    public QueryMyShopCabinetPageJson(int pageNum, int pageSize, String fuzzy) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.fuzzy = fuzzy;
    }
    public QueryMyShopCabinetPageJson(int pageNum, int pageSize, String fuzzy, Double x, Double y) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.fuzzy = fuzzy;
        this.x = x;
        this.y = y;
    }
}
