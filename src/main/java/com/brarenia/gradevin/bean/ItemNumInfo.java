/*
 * Holds an item id and a quantity fixed by the constructor; with no getters or setters, only
 * reflection can read them.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

//商品数量信息
public class ItemNumInfo implements Serializable {
    private Long itemId;
    private Long itemNum;

    public ItemNumInfo(Long itemId, Long itemNum) {
        this.itemId = itemId;
        this.itemNum = itemNum;
    }
}
