/*
 * Paging query body for replenish detail, limited to a list of shop id strings.
 */
package com.brarenia.gradevin.bean.spbh;

import java.io.Serializable;
import java.util.List;

public class QueryNeedReplDetailJson implements Serializable {
    private Integer pageNum;
    private Integer pageSize;
    private List<String> shopIds;


    /**
     * The list parameter is named shopId but fills shopIds.
     */
    public QueryNeedReplDetailJson(Integer pageNum, Integer pageSize, List<String> shopId) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.shopIds = shopId;
    }
}
