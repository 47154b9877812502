/*
 * Holds four identifier strings of one number, each with a plain getter and setter; nothing is
 * checked or derived here, so an identifier never set stays null.
 */
package com.welvitor.zsmart.datamall.app.bean;

/**
 * Subscriber, account, customer and user identifiers of a number, as AppContext.refreshUser stores
 * them.
 */
public class SubsIdentify {

    /**
     * The same four identifiers that User carries from the login answer.
     */
    private String subsId;
    private String acctNbr;
    private String custCode;
    private String userId;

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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
