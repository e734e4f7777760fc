/*
 * Carries a shop id, a QR record id and a QR code string; the constructor sets all three and
 * stores them without checks.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class QueryShopCabinetByQrCodeJson implements Serializable {
    private Long shopId;
    private Long qrId;
    private String qrCode;

    public QueryShopCabinetByQrCodeJson(Long shopId, Long qrId, String qrCode) {
        this.shopId = shopId;
        this.qrId = qrId;
        this.qrCode = qrCode;
    }
}
