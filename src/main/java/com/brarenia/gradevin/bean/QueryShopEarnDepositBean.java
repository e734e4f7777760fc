/*
 * Pairs an account with a pledgeStatus flag for a shop's earnings and deposit.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class QueryShopEarnDepositBean implements Serializable {

    /**
     * This is a primitive int, so it reads 0 when never set rather than null; its codes are not
     * defined here.
     */
    private int pledgeStatus ;
    private ScAccount account;

    public int getPledgeStatus() {
        return pledgeStatus;
    }

    public void setPledgeStatus(int pledgeStatus) {
        this.pledgeStatus = pledgeStatus;
    }

    public ScAccount getAccount() {
        return account;
    }

    public void setAccount(ScAccount account) {
        this.account = account;
    }
}
