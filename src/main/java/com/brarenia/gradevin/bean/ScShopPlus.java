/*
 * Holds the stored path strings of a shop's supporting files: the business license, the storage
 * photo, the facade photo, two extra photos and the contract. Each value is kept as given, and
 * nothing checks that a path is present or well formed before use.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

/**
 * 店铺附加信息（图片路径）
 */
public class ScShopPlus implements Serializable {
    /**
     * id is a boxed Long and is null until it is filled in.
     */
    private Long id;
    // 营业执照
    private String companyLicensePath;
    // 仓储照片
    private String storagePhotoPath;
    // 门头照片
    private String shopFacadePath;
    // 其他照片 1
    private String custom1;
    // 其他照片 2
    private String custom2;
    // 合同
    private String contractPath;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Each path getter returns the raw string and may return null, so check it before loading an
     * image.
     */
    public String getCompanyLicensePath() {
        return companyLicensePath;
    }

    public void setCompanyLicensePath(String companyLicensePath) {
        this.companyLicensePath = companyLicensePath;
    }

    public String getStoragePhotoPath() {
        return storagePhotoPath;
    }

    public void setStoragePhotoPath(String storagePhotoPath) {
        this.storagePhotoPath = storagePhotoPath;
    }

    public String getShopFacadePath() {
        return shopFacadePath;
    }

    public void setShopFacadePath(String shopFacadePath) {
        this.shopFacadePath = shopFacadePath;
    }

    /**
     * custom1 and custom2 are the two optional extra photos, and either one may be null.
     */
    public String getCustom1() {
        return custom1;
    }

    public void setCustom1(String custom1) {
        this.custom1 = custom1;
    }

    public String getCustom2() {
        return custom2;
    }

    public void setCustom2(String custom2) {
        this.custom2 = custom2;
    }

    public String getContractPath() {
        return contractPath;
    }
}
