/*
 * Query body pairing a batch id with a shop id, both held as strings.
 */
package com.brarenia.gradevin.bean.spbh;

import java.io.Serializable;

public class QueryReplOrderIdByShopIdJson implements Serializable {
    private String batchId;
    private String shopId;

    public QueryReplOrderIdByShopIdJson(String batchId, String shopId) {
        this.batchId = batchId;
        this.shopId = shopId;
    }
}
