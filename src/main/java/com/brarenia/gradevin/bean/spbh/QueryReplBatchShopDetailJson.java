/*
 * Paging query body for the shops in one batch, with a fuzzy search string and optional x and y
 * coordinates.
 */
package com.brarenia.gradevin.bean.spbh;

import java.io.Serializable;

public class QueryReplBatchShopDetailJson implements Serializable {
    private Integer pageNum;
    private Integer pageSize;
    private String batchId;
    private String fuzzy;
    private Double x;
    private Double y;

    /**
     * The four-argument form leaves x and y null.
     */
    public QueryReplBatchShopDetailJson(Integer pageNum, Integer pageSize, String batchId, String fuzzy) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.batchId = batchId;
        this.fuzzy = fuzzy;
    }

    /**
     * The six-argument form also sets x and y as boxed Doubles.
     */
    public QueryReplBatchShopDetailJson(Integer pageNum, Integer pageSize, String batchId, String fuzzy, Double x, Double y) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.batchId = batchId;
        this.fuzzy = fuzzy;
        this.x = x;
        this.y = y;
    }
}
