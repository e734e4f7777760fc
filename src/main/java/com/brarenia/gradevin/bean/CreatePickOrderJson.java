/*
 * Pairs one replenish order ID with a list of ItemNumInfo entries. Both are set only by the
 * constructor and stored without checks.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 生成拣货单json实体对象
 */
public class CreatePickOrderJson implements Serializable {

    // 补货单ID
    private Long replenishId;

    // 商品信息
    private List<ItemNumInfo> items;

    public CreatePickOrderJson(Long replenishId, List<ItemNumInfo> items) {
        this.replenishId = replenishId;
        this.items = items;
    }
}
