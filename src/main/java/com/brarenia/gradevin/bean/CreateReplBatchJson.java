/*
 * Wraps a list of ShopReplenishInfo entries in its one field, which only the constructor sets. It
 * keeps the same list reference it was given.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 生成补货单json实体对象
 */
public class CreateReplBatchJson implements Serializable {
    // 补货单json实体参数
    private List<ShopReplenishInfo> shopRepls;

    public CreateReplBatchJson(List<ShopReplenishInfo> shopRepls) {
        this.shopRepls = shopRepls;
    }
}
