/*
 * Carries arrays of shop IDs and item IDs. The constructor stores the given array references as
 * they are, with no copy, length check or null check.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

/**
 * 生成拣货单json实体对象
 */
public class CreatePickOrderBatchJson implements Serializable {

    private Long[] shopIds;

    private Long[] itemIds;

    public CreatePickOrderBatchJson(Long[] shopIds, Long[] itemIds) {
        this.shopIds = shopIds;
        this.itemIds = itemIds;
    }
}
