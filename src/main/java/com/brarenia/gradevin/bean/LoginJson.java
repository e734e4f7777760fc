/*
 * Bundles mobile number, password, language and captcha code, all set once by the constructor; its
 * third argument, com, fills language.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class LoginJson implements Serializable {
    private String mobileNo;
    private String password;
    private String language;
    private String captchaCode;

    public LoginJson(String moNo, String pass, String com, String code) {
        mobileNo = moNo;
        password = pass;
        language = com;
        captchaCode = code;

    }
}
