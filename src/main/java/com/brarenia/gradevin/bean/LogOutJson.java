/*
 * Carries only an appType code, fixed at construction and possibly null.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

//退出登录
public class LogOutJson implements Serializable {
    private Integer appType;

    public LogOutJson(Integer appType1) {
        appType = appType1;
    }
}
