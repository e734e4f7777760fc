/*
 * Holds a shop with a facade path, two order number parts, and current and total order counts, all
 * filled through setters.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class SimpleInfoShopBean implements Serializable {

    private ScShop shop;
    private String shopFacadePath;

    public Long getTotalOrderCount() {
        return totalOrderCount;
    }

    public void setTotalOrderCount(Long totalOrderCount) {
        this.totalOrderCount = totalOrderCount;
    }

    public Long getCurrOrderCount() {
        return currOrderCount;
    }

    public void setCurrOrderCount(Long currOrderCount) {
        this.currOrderCount = currOrderCount;
    }

    /**
     * orderNo1 is text while orderNo2 is a boxed Integer; how the two combine is not defined here.
     */
    private String orderNo1;
    private Integer orderNo2;
    /**
     * Both counts are boxed Long and stay null until set, unlike the primitive counters in the
     * other holders.
     */
    private Long currOrderCount;
    private Long totalOrderCount;

    public ScShop getShop() {
        return shop;
    }

    public void setShop(ScShop shop) {
        this.shop = shop;
    }

    public String getShopFacadePath() {
        return shopFacadePath;
    }

    public void setShopFacadePath(String shopFacadePath) {
        this.shopFacadePath = shopFacadePath;
    }

    public String getOrderNo1() {
        return orderNo1;
    }

    public void setOrderNo1(String orderNo1) {
        this.orderNo1 = orderNo1;
    }

    public Integer getOrderNo2() {
        return orderNo2;
    }

    public void setOrderNo2(Integer orderNo2) {
        this.orderNo2 = orderNo2;
    }
}
