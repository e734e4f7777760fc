/*
 * Request body setting an item's price for a shop; the price is a Long, not a decimal type.
 */
package com.brarenia.gradevin.bean.dls;

public class UpdateAgentItemPriceJson {
    private Long itemId;
    private Long shopId;
    private Long itemPrice;

    public UpdateAgentItemPriceJson(Long itemId, Long shopId, Long itemPrice) {
        this.itemId = itemId;
        this.shopId = shopId;
        this.itemPrice = itemPrice;
    }
}
