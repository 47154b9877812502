/*
 * Plain holder of the login answer plus two values the screens add, each field with one getter and
 * setter. The SMS login fills it with Gson from the response text, then sets loginNumber before
 * handing it to AppContext.saveUserInfo.
 */
package com.welvitor.zsmart.datamall.app.bean;

/**
 * The login answer. The token, key and identifiers are stored as user.* properties by
 * AppContext.saveUserInfo; loginNumber and userPassword are filled in by the login screens.
 */
public class User {

    private String userId;
    private String subsId;
    private String acctNbr;
    private String custCode;
    /**
     * The token and key come only from the parsed answer; nothing in this class checks them.
     */
    private String accessToken;
    private String securityKey;
    /**
     * In the SMS login this is the typed number with any leading 263 removed, the same text that
     * is saved again as user.loginnumber.
     */
    private String loginNumber;
    /**
     * The SMS login never calls setUserPassword.
     */
    private String userPassword;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSubsId() {
        return subsId;
    }

    public void setSubsId(String subsId) {
        this.subsId = subsId;
    }

    public String getAcctNbr() {
        return acctNbr;
    }

    public void setAcctNbr(String acctNbr) {
        this.acctNbr = acctNbr;
    }

    public String getCustCode() {
        return custCode;
    }

    public void setCustCode(String custCode) {
        this.custCode = custCode;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getSecurityKey() {
        return securityKey;
    }

    public void setSecurityKey(String securityKey) {
        this.securityKey = securityKey;
    }

    public String getLoginNumber() {
        return loginNumber;
    }

    public void setLoginNumber(String loginNumber) {
        this.loginNumber = loginNumber;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }
}
