/*
 * Bundles paging values, a pass flag and an orders string for one request. All four are boxed
 * types, so any of them may be passed as null, and the constructor is the only place they are set.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

/**
 * 获取补货单checked json实体对象
 */
public class CheckedJson implements Serializable {
    // 页码
    private Integer pageNum;

    // 每页总数
    private Integer pageSize;

    // 是否通过审批
    private Boolean pass;

    // 补货单
    private String orders;

    public CheckedJson(Integer pageNum, Integer pageSize, Boolean pass, String orders) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.pass = pass;
        this.orders = orders;
    }
}
