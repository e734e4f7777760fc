/*
 * Carries a page number, a page size, fuzzy search text and a status filter, all set once by the
 * constructor, since the class has no setters.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class QueryAgentOpPageJson implements Serializable {
    private int pageNum;
    private int pageSize;
    private String fuzzy;
    private String status;

    public QueryAgentOpPageJson(int pageNum, int pageSize, String fuzzy, String status) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.fuzzy = fuzzy;
        this.status = status;
    }
}
