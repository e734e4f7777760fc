/*
 * Holds a batch, its items and four Long counters, but this class has no constructor or accessors.
 */
package com.brarenia.gradevin.bean.spbh;

import java.util.List;

public class QueryReplBatchGroupByBatchIdBean {
    private IcReplenishBatch batch;
    private List<IcReplenishBatchItem> items;
    private Long totalShopCount;
    private Long totalItemCount;
    private Long completeShopCount;
    private Long completeItemCount;
}
