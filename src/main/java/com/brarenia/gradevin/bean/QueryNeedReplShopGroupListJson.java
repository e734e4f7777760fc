/*
 * Carries an all-shops flag, a list of shop ids as strings and a county id; the list reference is
 * stored as given, not copied.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;
import java.util.List;

public class QueryNeedReplShopGroupListJson implements Serializable {
    private Integer allShop;
    private List<String> shopIds;
    private String countyId;

    public QueryNeedReplShopGroupListJson(Integer allShop, List<String> shopIds, String countyId) {
        this.allShop = allShop;
        this.shopIds = shopIds;
        this.countyId = countyId;
    }
}
