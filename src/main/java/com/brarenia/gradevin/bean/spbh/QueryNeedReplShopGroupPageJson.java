/*
 * Paging query body with page number, page size and a fuzzy search string, all boxed so any may be
 * null.
 */
package com.brarenia.gradevin.bean.spbh;

import java.io.Serializable;

public class QueryNeedReplShopGroupPageJson implements Serializable {
    private Integer pageNum;
    private Integer pageSize;
    private String fuzzy;

    public QueryNeedReplShopGroupPageJson(Integer pageNum, Integer pageSize, String fuzzy) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.fuzzy = fuzzy;
    }
}
