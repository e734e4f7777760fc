/*
 * Carries a shop size, shop status and orders value, all fixed by the constructor; shopSize is a
 * primitive int, so it cannot be null.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

//运营商查询自己首页信息
public class MyAgentHomeInfoJson implements Serializable {

    private int shopSize;
    private String shopStatus;
    private String orders;

    public MyAgentHomeInfoJson(int shopSize1, String shopStatus1, String orders1) {
        shopSize = shopSize1;
        shopStatus = shopStatus1;
        orders = orders1;
    }
}
