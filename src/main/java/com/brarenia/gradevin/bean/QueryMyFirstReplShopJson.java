/*
 * Builds a shop query from paging, a status string and fuzzy text, with an optional agent flag and
 * an optional x/y coordinate pair.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class QueryMyFirstReplShopJson implements Serializable {
    private Integer pageNum;
    private Integer pageSize;
    private String statuss;
    private String fuzzy;
    private String isAgent;
    private Double x;
    private Double y;

    /**
     * Leaves isAgent, x and y null.
     */
    public QueryMyFirstReplShopJson(Integer pageNum, Integer pageSize, String statuss, String fuzzy) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.statuss = statuss;
        this.fuzzy = fuzzy;
    }

    /**
     * Leaves x and y null.
     */
    public QueryMyFirstReplShopJson(Integer pageNum, Integer pageSize, String statuss, String fuzzy, String isAgent) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.statuss = statuss;
        this.fuzzy = fuzzy;
        this.isAgent = isAgent;
    }

    /**
     * x and y are boxed Doubles, so either may still be null through this constructor; nothing
     * checks that both are given together.
     */
    public QueryMyFirstReplShopJson(Integer pageNum, Integer pageSize, String statuss, String fuzzy, String isAgent, Double x, Double y) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.statuss = statuss;
        this.fuzzy = fuzzy;
        this.isAgent = isAgent;
        this.x = x;
        this.y = y;
    }
}
