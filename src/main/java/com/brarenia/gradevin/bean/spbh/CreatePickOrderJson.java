/*
 * Serializable request body tying a replenish id and an image path to a list of ItemNumInfo
 * entries.
 */
package com.brarenia.gradevin.bean.spbh;

import com.brarenia.gradevin.bean.ItemNumInfo;

import java.io.Serializable;
import java.util.List;

public class CreatePickOrderJson implements Serializable {
    private Long replenishId;
    private String imagePath;
    /**
     * The caller's list is stored as given, so later changes to it show here.
     */
    private List<ItemNumInfo> items;

    public CreatePickOrderJson(Long replenishId, String imagePath, List<ItemNumInfo> items) {
        this.replenishId = replenishId;
        this.imagePath = imagePath;
        this.items = items;
    }
}
