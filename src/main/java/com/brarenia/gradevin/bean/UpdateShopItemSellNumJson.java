/*
 * Request body setting a sell number either for one rltId or for an array of rltIds, depending on
 * which constructor is used.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class UpdateShopItemSellNumJson implements Serializable {
    private Long rltId;
    private Integer sellNum;
    private Long[] rltIds;

    /**
     * Single-id form; rltIds stays null.
     */
    public UpdateShopItemSellNumJson(Long rltId, Integer sellNum) {
        this.rltId = rltId;
        this.sellNum = sellNum;
    }

    /**
     * Batch form, for several rltIds that share one sellNum.
     */
    public UpdateShopItemSellNumJson(Integer sellNum, Long[] rltIds) {
        this.rltId = rltId;
        this.sellNum = sellNum;
        this.rltIds = rltIds;
    }
}
