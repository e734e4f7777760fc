/*
 * Holds an int money amount and a time string, with no accessors or constructor.
 */
package com.brarenia.gradevin.bean.dls;

public class MoneyDetailContentBean {
    private int money;
    private String time;
}
