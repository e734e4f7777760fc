/*
 * Carries the shop ID, QR code ID, QR code text and cabinet name used to bind a cabinet to a QR
 * code. Fields are set only through its two constructors, which differ only in whether id is
 * supplied.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

/**
 * 绑定货柜二维码json实体
 */
public class BindCabinetQrCodeJson implements Serializable {

    // id
    private Long id;

    // 店铺id
    private Long shopId;

    // 二维码id
    private Long qrId;

    // 二维码信息
    private String qrCode;

    // 货柜名称
    private String cabinetName;

    /**
     * Leaves id null; use the five-argument form when an id is known.
     */
    public BindCabinetQrCodeJson(Long shopId, Long qrId, String qrCode, String cabinetName) {
        this.shopId = shopId;
        this.qrId = qrId;
        this.qrCode = qrCode;
        this.cabinetName = cabinetName;
    }

    public BindCabinetQrCodeJson(Long id, Long shopId, Long qrId, String qrCode, String cabinetName) {
        this.id = id;
        this.shopId = shopId;
        this.qrId = qrId;
        this.qrCode = qrCode;
        this.cabinetName = cabinetName;
    }
}
