/*
 * Keeps the state of a time filter: a type, which option is chosen, and the begin and end dates as
 * yyyyMMdd integers.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

/**
 * 时间筛选的状态
 */
public class TimeBean implements Serializable {
    private int type;
    // 选中的时间选项
    private int poi;
    // 开始日期（yyyyMMdd）
    private Integer beginTime;
    // 结束日期（yyyyMMdd）
    private Integer endTime;

    public void setType(int type) {
        this.type = type;
    }

    public int getPoi() {
        return poi;
    }

    public void setPoi(int poi) {
        this.poi = poi;
    }

    /**
     * The date is written as year, month and day in one number, so a larger value is a later day
     * and a valid range has beginTime <= endTime. Either value may be null when no range is set.
     */
    public Integer getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Integer beginTime) {
        this.beginTime = beginTime;
    }

    public Integer getEndTime() {
        return endTime;
    }

    public void setEndTime(Integer endTime) {
        this.endTime = endTime;
    }
}
