/*
 * Request body pairing an account id with a mobile number, both set by the constructor.
 */
package com.brarenia.gradevin.bean.bank;

import java.io.Serializable;

public class SendBankAccountVerifyCodeJson implements Serializable {

    private Long id;
    private String mobileNo;


    public SendBankAccountVerifyCodeJson(Long id, String mobileNo) {
        this.id = id;
        this.mobileNo = mobileNo;
    }
}
