/*
 * Request body wrapping a BankAccount, optionally with a verify code; the one-argument constructor
 * leaves verifyCode null.
 */
package com.brarenia.gradevin.bean.bank;

import java.io.Serializable;

public class AddBankAccountJson implements Serializable {
    private BankAccount account;
    private String verifyCode;


    public AddBankAccountJson(BankAccount account) {
        this.account = account;

    }

    /**
     * The verify code comes first here, ahead of the account.
     */
    public AddBankAccountJson(String verifyCode, BankAccount account) {
        this.verifyCode = verifyCode;
        this.account = account;
    }
}
