/*
 * Pairs a list of item IDs with a single stock-in quantity for the whole list. Both are set only
 * by the constructor.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 运营商端批量添加商品入库json对象
 */
public class BatchUpdateAgentItemStockJson implements Serializable {

    // 商品ID集合
    private List<Long> itemIds;
    // 入库数量
    private Integer itemNum;

    public BatchUpdateAgentItemStockJson(List<Long> itemIds, Integer itemNum) {
        this.itemIds = itemIds;
        this.itemNum = itemNum;
    }
}
