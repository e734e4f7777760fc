/*
 * Request parameters for paging one shop's cabinets, with a cabinetName filter and an orders
 * value; all are set once in the constructor and have no getters.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

/**
 * 在现有的店铺下查看机柜
 */

public class QueryShopCabinetInfoJson implements Serializable {

    private String cabinetName,orders;
    private Integer pageNum,pageSize;
    private Long shopId;

    public QueryShopCabinetInfoJson(
            Integer pageNum,Integer pageSize,Long shopId,String cabinetName,String orders) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.shopId = shopId;
        this.cabinetName = cabinetName;
        this.orders = orders;
    }
}
