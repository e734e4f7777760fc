/*
 * Holds a county's id and name with the count of shops there waiting for replenishment.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

/**
 * 待补货店铺所在的区县
 */
public class IcShopCounty implements Serializable {
    // 区县ID
    private String countyId;
    // 区县名称
    private String countyName;
    // 待补货店铺数
    private Long count;

    public String getCountyId() {
        return countyId;
    }

    public void setCountyId(String countyId) {
        this.countyId = countyId;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    /**
     * The count is a boxed Long and is null when not set, so check for null before unboxing it.
     */
    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }
}
