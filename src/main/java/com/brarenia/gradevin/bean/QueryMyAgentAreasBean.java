/*
 * Holds an agent area's boundary as the gisCurve string plus its bounding box as long minimum and
 * maximum X and Y values.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

/**
 * 运营商区域，边界坐标放大了 1000000 倍
 */
public class QueryMyAgentAreasBean implements Serializable {
    // 区域边界坐标
    private String gisCurve;
    /**
     * The bounds are scaled by 1000000, as the class note says, so 116400000 stands for 116.4.
     * Divide by 1000000 to recover the coordinate.
     */
    private long maxX;
    private long minX;
    private long maxY;
    private long minY;

    public String getGisCurve() {
        return gisCurve;
    }

    public void setGisCurve(String gisCurve) {
        this.gisCurve = gisCurve;
    }

    public long getMaxX() {
        return maxX;
    }

    public void setMaxX(long maxX) {
        this.maxX = maxX;
    }

    public long getMinX() {
        return minX;
    }

    public void setMinX(long minX) {
        this.minX = minX;
    }

    public long getMaxY() {
        return maxY;
    }

    public void setMaxY(long maxY) {
        this.maxY = maxY;
    }

    public long getMinY() {
        return minY;
    }

    public void setMinY(long minY) {
        this.minY = minY;
    }
}
