/*
 * Carries a page number, a page size and a fuzzy search term for one paged item request. The class
 * has no getters or setters, so the constructor is the only place these values are set.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

/**
 * 运营商商品分页参数json实体
 */
public class AgentMyItemPageJson implements Serializable {

    // 页码
    private int pageNum;

    // 每页总数
    private int pageSize;

    // 模糊查询条件
    private String fuzzy;

    public AgentMyItemPageJson(int pageNum, int pageSize, String fuzzy) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.fuzzy = fuzzy;
    }
}
