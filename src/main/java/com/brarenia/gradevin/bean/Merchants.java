/*
 * Holds display fields for one merchant as public strings that any code can read or change
 * directly. The empty constructor leaves all seven null, and the full one takes them in declared
 * order; since all seven are strings, swapped arguments still compile.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class Merchants implements Serializable {
    public String imgurl;
    public String mername;
    public String status;//"营业/歇业/停业
    public String type;//空位售
    public String ordernum;//平台订单量
    public String name;
    public String todayordernum;
    public Merchants() {

    }
    public Merchants(String imgurl, String mername, String status, String type, String ordernum, String name, String todayordernum) {
        this.imgurl = imgurl;
        this.mername = mername;
        this.status = status;
        this.type = type;
        this.ordernum = ordernum;
        this.name = name;
        this.todayordernum = todayordernum;
    }

}
