/*
 * Holds one operator account, which may be a salesman, a delivery person or a waiter: an id, a
 * staff code, name, phone, ID card number, email, an active flag and two custom strings. The id is
 * a primitive int, unlike the boxed Long ids of shops, so a missing id reads as 0.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

/**
 * 操作员（业务员、配送员、服务员）
 */
public class SysOp implements Serializable {
    /**
     * A primitive int id defaults to 0, so 0 cannot be told apart from an id that is absent.
     */
    private int id;
    // 工号
    private String opCode;
    // 姓名
    private String opName;
    // 手机号
    private String mobileNo;
    // 身份证号
    private String idCard;
    // 邮箱
    private String emailAdress;
    // 状态（0:停用 1:正常）
    private int status;
    /**
     * custom1 is an extra string whose meaning is not defined in this class.
     */
    private String custom1;
    /**
     * custom4 is an extra string whose meaning is not defined in this class.
     */
    private String custom4;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOpCode() {
        return opCode;
    }

    public void setOpCode(String opCode) {
        this.opCode = opCode;
    }

    public String getOpName() {
        return opName;
    }

    public void setOpName(String opName) {
        this.opName = opName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getEmailAdress() {
        return emailAdress;
    }

    public void setEmailAdress(String emailAdress) {
        this.emailAdress = emailAdress;
    }

    /**
     * status is 0 when stopped and 1 when normal. An absent status also reads as 0, so it looks
     * the same as a stopped account.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCustom1() {
        return custom1;
    }

    public void setCustom1(String custom1) {
        this.custom1 = custom1;
    }

    public String getCustom4() {
        return custom4;
    }

    public void setCustom4(String custom4) {
        this.custom4 = custom4;
    }
}
