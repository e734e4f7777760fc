/*
 * Holds an operator company's profile: its code, full and short names, contact person and phone,
 * contract number and term, and a flag for direct operation. No field is validated or formatted
 * here.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

/**
 * 运营商
 */
public class ScAgent implements Serializable {
    // 运营商代码
    private String agentCode;
    // 运营商名称
    private String agentName;
    // 运营商简称
    private String agentShortName;
    // 联系人
    private String contactName;
    // 联系电话
    private String contactMobile;
    // 合同编号
    private String contractCode;
    // 合作期限
    private String contractDate;
    // 是否直营
    private int isDirect;

    /**
     * agentCode is a String, so any leading zeros in a code are kept.
     */
    public String getAgentCode() {
        return agentCode;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getAgentShortName() {
        return agentShortName;
    }

    public void setAgentShortName(String agentShortName) {
        this.agentShortName = agentShortName;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    /**
     * contactMobile is plain text, and this class does not check its format.
     */
    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public String getContractCode() {
        return contractCode;
    }

    public void setContractCode(String contractCode) {
        this.contractCode = contractCode;
    }

    /**
     * contractDate is free text, and no date format is parsed or enforced for it.
     */
    public String getContractDate() {
        return contractDate;
    }

    public void setContractDate(String contractDate) {
        this.contractDate = contractDate;
    }

    /**
     * isDirect is a primitive int, so an absent value reads as 0. This class does not fix which
     * value means direct, so check the caller's convention before testing it.
     */
    public int getIsDirect() {
        return isDirect;
    }

    public void setIsDirect(int isDirect) {
        this.isDirect = isDirect;
    }
}
