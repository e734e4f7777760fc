/*
 * Carries the id and the name of the shelf that a QR code is bound to.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

/**
 * 二维码已绑定的货架。没有绑定时应答的 data 为 null。
 */
public class QueryShopCabinetByQrCodeBean implements Serializable {
    /**
     * The id is a boxed Long, so it reads as null when the answer leaves it out, where a primitive
     * would read as 0.
     */
    private Long id;
    // 货架名称
    private String cabinetName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCabinetName() {
        return cabinetName;
    }

    public void setCabinetName(String cabinetName) {
        this.cabinetName = cabinetName;
    }
}
