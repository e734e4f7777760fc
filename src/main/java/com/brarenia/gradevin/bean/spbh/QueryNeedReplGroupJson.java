/*
 * Query body with an allShop Integer flag and a list of shop id strings, set together by the
 * constructor.
 */
package com.brarenia.gradevin.bean.spbh;

import java.io.Serializable;
import java.util.List;

public class QueryNeedReplGroupJson implements Serializable {

    private Integer allShop;

    private List<String> shopIds;

    public QueryNeedReplGroupJson(Integer allShop, List<String> shopIds) {
        this.allShop = allShop;
        this.shopIds = shopIds;
    }
}
