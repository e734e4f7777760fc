/*
 * Holds one primitive shop id, fixed at construction, so it can never be null.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

/**
 * 查看商家资料
 */

public class QueryShopInfoByIdJson implements Serializable {

    private long shopId;

    public QueryShopInfoByIdJson(long id){
        shopId = id;
    }
}
