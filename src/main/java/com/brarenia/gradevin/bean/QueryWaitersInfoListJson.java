/*
 * Request parameters for a paged waiter list, with a status code and free search text; the three
 * numbers are primitive ints, so they can never be null.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class QueryWaitersInfoListJson implements Serializable {

    private int pageNum;
    private int pageSize;
    private int status;
    private String searchContent;

    public QueryWaitersInfoListJson(int pageNum, int pageSize, int status, String searchContent) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.status = status;
        this.searchContent = searchContent;
    }
}
