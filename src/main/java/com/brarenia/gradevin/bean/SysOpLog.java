/*
 * Holds one operation log entry: the type of object changed, a remark on the change, two custom
 * strings, and the update time as yyyyMMddHHmmss text.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

/**
 * 操作记录
 */
public class SysOpLog implements Serializable {
    // 对象类型
    private String objectType;
    // 修改说明
    private String upRemark;
    /**
     * custom0 and custom1 are free strings whose meaning is not fixed in this class.
     */
    private String custom0;
    private String custom1;
    // 更新时间（yyyyMMddHHmmss）
    private String modifyTime;

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getUpRemark() {
        return upRemark;
    }

    public void setUpRemark(String upRemark) {
        this.upRemark = upRemark;
    }

    public String getCustom0() {
        return custom0;
    }

    public void setCustom0(String custom0) {
        this.custom0 = custom0;
    }

    public String getCustom1() {
        return custom1;
    }

    public void setCustom1(String custom1) {
        this.custom1 = custom1;
    }

    /**
     * modifyTime has a fixed width, so entries sort by time when compared as text.
     */
    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }
}
