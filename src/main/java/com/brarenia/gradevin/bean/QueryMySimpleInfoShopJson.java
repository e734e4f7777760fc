/*
 * Describes a paged shop query with status, order, short-name, fuzzy and pledge filters. It is
 * built through one of three constructors, and each fills a different subset of the fields.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class QueryMySimpleInfoShopJson implements Serializable {
    private int pageNum;
    private int pageSize;
    private String statuss;
    private String orders;
    private String shopShortName;
    private String fuzzy;
    private String pledgeStatus;
    private String pledgeTypes;

    /**
     * Leaves fuzzy, pledgeStatus and pledgeTypes null.
     */
    public QueryMySimpleInfoShopJson(int pageNum, int pageSize, String statuss, String orders, String shopShortName) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.statuss = statuss;
        this.orders = orders;
        this.shopShortName = shopShortName;
    }

    /**
     * Leaves pledgeStatus and pledgeTypes null.
     */
    public QueryMySimpleInfoShopJson(int pageNum, int pageSize, String statuss, String orders, String shopShortName, String fuzzy) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.statuss = statuss;
        this.orders = orders;
        this.shopShortName = shopShortName;
        this.fuzzy = fuzzy;
    }

    /**
     * This overload takes no orders argument, so orders stays null. Its five Strings also come in
     * a different order from the other constructors, and swapping two of them still compiles. Pass
     * them as statuss, shopShortName, fuzzy, pledgeStatus, pledgeTypes.
     */
    public QueryMySimpleInfoShopJson(int pageNum, int pageSize, String statuss, String shopShortName, String fuzzy, String pledgeStatus, String pledgeTypes) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.statuss = statuss;
        this.shopShortName = shopShortName;
        this.fuzzy = fuzzy;
        this.pledgeStatus = pledgeStatus;
        this.pledgeTypes = pledgeTypes;
    }
}
