/*
 * Holds an account's identity, billing preferences and credit figures as plain String properties
 * with getters and setters. Nothing is parsed, validated or converted. Each field starts null and
 * returns exactly what its setter stored, so amounts such as the credit limit stay text and
 * callers format or convert them.
 */
package com.welvitor.zsmart.datamall.app.bean;

public class AccountProfile {
    private String acctType;
    private String billAddress;
    private String acctNbr;
    private String acctName;
    private String billDeliveryMode;
    private String billFileFormat;
    private String email;
    /**
     * Kept as whatever string the source supplies, with no allowed values enforced here.
     */
    private String accountPayFlag;
    private String parentAccountCode;
    /**
     * Credit limit, advance and consumed are kept as text, so a value like "1000.50" comes back
     * unchanged and any arithmetic needs the caller to parse it.
     */
    private String creditLimit;
    private String advance;
    private String consumed;

    public String getAcctType() {
        return acctType;
    }

    public void setAcctType(String acctType) {
        this.acctType = acctType;
    }

    public String getBillAddress() {
        return billAddress;
    }

    public void setBillAddress(String billAddress) {
        this.billAddress = billAddress;
    }

    public String getAcctNbr() {
        return acctNbr;
    }

    public void setAcctNbr(String acctNbr) {
        this.acctNbr = acctNbr;
    }

    public String getAcctName() {
        return acctName;
    }

    public void setAcctName(String acctName) {
        this.acctName = acctName;
    }

    public String getBillDeliveryMode() {
        return billDeliveryMode;
    }

    public void setBillDeliveryMode(String billDeliveryMode) {
        this.billDeliveryMode = billDeliveryMode;
    }

    public String getBillFileFormat() {
        return billFileFormat;
    }

    public void setBillFileFormat(String billFileFormat) {
        this.billFileFormat = billFileFormat;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAccountPayFlag() {
        return accountPayFlag;
    }

    public void setAccountPayFlag(String accountPayFlag) {
        this.accountPayFlag = accountPayFlag;
    }

    public String getParentAccountCode() {
        return parentAccountCode;
    }

    public void setParentAccountCode(String parentAccountCode) {
        this.parentAccountCode = parentAccountCode;
    }

    public String getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(String creditLimit) {
        this.creditLimit = creditLimit;
    }

    public String getAdvance() {
        return advance;
    }

    public void setAdvance(String advance) {
        this.advance = advance;
    }

    public String getConsumed() {
        return consumed;
    }

    public void setConsumed(String consumed) {
        this.consumed = consumed;
    }

    public String getAcctItemId() {
        return acctItemId;
    }

    public void setAcctItemId(String acctItemId) {
        this.acctItemId = acctItemId;
    }

    /**
     * Declared after its accessors, which still read and write it like any other field.
     */
    private String acctItemId;
}
