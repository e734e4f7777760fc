/*
 * Paging request body with page number and page size as primitive ints plus an orders string, all
 * fixed by the constructor.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class WaitCheckJson implements Serializable {
    private int pageNum;
    private int pageSize;
    private String orders;

    public WaitCheckJson(int pageNum, int pageSize, String orders) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.orders = orders;
    }

}
