/*
 * Serializable request body carrying a batch of ids and one shop id, both set only through the
 * constructor.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class UnbindCabinetQrCodeBatchJson implements Serializable {
    private Long[] ids;
    private Long shopId;

    public UnbindCabinetQrCodeBatchJson(Long[] ids, Long shopId) {
        this.ids = ids;
        this.shopId = shopId;
    }
}
