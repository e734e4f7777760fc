/*
 * Request body carrying an account id, a mobile number and a verify code together, so all three
 * travel in one call.
 */
package com.brarenia.gradevin.bean.bank;

import java.io.Serializable;

public class UnbindBankAccountJson implements Serializable {
    private Long id;
    private String mobileNo;
    private String verifyCode;

    public UnbindBankAccountJson(Long id, String mobileNo, String verifyCode) {
        this.id = id;
        this.mobileNo = mobileNo;
        this.verifyCode = verifyCode;
    }
}
