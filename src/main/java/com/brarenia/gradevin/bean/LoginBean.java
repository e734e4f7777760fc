/*
 * Holds a user's numeric id, user and login codes, name, language, domain, a kind code and an auth
 * code, with plain getters and setters and a toString that prints all of them.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class LoginBean implements Serializable {
    /**
     * id and kind are primitives, so an unset value reads 0, not null.
     */
    private long id;
    private String userCode;
    private String userName;
    private String loginCode;
    private String language;
    private String domainId;
    private int kind;
    private String authCode;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLoginCode() {
        return loginCode;
    }

    public void setLoginCode(String loginCode) {
        this.loginCode = loginCode;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getAuthCode() {
        return authCode;
    }

    /**
     * The parameter is spelled autCode but sets authCode.
     */
    public void setAuthCode(String autCode) {
        this.authCode = autCode;
    }

    @Override
    public String toString() {
        return "LoginBean{" +
                "id=" + id +
                ", userCode='" + userCode + '\'' +
                ", userName='" + userName + '\'' +
                ", loginCode='" + loginCode + '\'' +
                ", language='" + language + '\'' +
                ", domainId='" + domainId + '\'' +
                ", kind='" + kind + '\'' +
                ", authCode='" + authCode + '\'' +
                '}';
    }
}
