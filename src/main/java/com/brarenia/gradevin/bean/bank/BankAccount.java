/*
 * Holds one bank account: its type, card number, bank and branch, holder name and ID number,
 * reserved phone, province, city and status. The holder ID number and status can only be written,
 * while id, type, branch, province and city can only be read through this class.
 */
package com.brarenia.gradevin.bean.bank;

import java.io.Serializable;

/**
 * 银行账户
 */
public class BankAccount implements Serializable {
    /**
     * id is a boxed Long and is null until it is filled in.
     */
    private Long id;
    // 账户类型（1:对公 2:个人）
    private int accountType;
    // 卡号
    private String accountCode;
    // 开户行
    private String accountBank;
    // 户名
    private String accountName;
    // 身份证号
    private String accountIdno;
    // 预留手机号
    private String accountMobileNo;
    // 开户支行
    private String accountAddr;
    private String province;
    private String city;
    /**
     * status is a boxed Integer, and its values are not defined in this class.
     */
    private Integer status;

    public Long getId() {
        return id;
    }

    /**
     * accountType is 1 for corporate and 2 for personal. It is a primitive, so an absent type
     * reads as 0, which is neither.
     */
    public int getAccountType() {
        return accountType;
    }

    /**
     * The card number is kept as a String, so long digit runs and leading zeros are kept exactly.
     */
    public String getAccountCode() {
        return accountCode;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    public String getAccountBank() {
        return accountBank;
    }

    public void setAccountBank(String accountBank) {
        this.accountBank = accountBank;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountIdno(String accountIdno) {
        this.accountIdno = accountIdno;
    }

    public String getAccountMobileNo() {
        return accountMobileNo;
    }

    public void setAccountMobileNo(String accountMobileNo) {
        this.accountMobileNo = accountMobileNo;
    }

    public String getAccountAddr() {
        return accountAddr;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
