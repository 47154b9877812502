/*
 * Plain holder for one number's profile: its state, numbers, plan, three credit amounts as text
 * and a list of product attributes, each with a getter and setter. It computes nothing itself;
 * other code reads state and overwrites the credit fields through the setters, so the values here
 * are whatever was last set.
 */
package com.welvitor.zsmart.datamall.app.bean;

import java.util.List;

/**
 * Subscriber profile. state "G" is inactive and "B" dismantled. The credit fields are replaced
 * on the client with the credit account's values for postpaid numbers.
 */
public class SubscirberProfile {

    private String state;
    /**
     * Spelled in capitals, and the accessors follow it as getMSISDN and setMSISDN; a mapper such
     * as Gson that reads field names expects the key in that same spelling.
     */
    private String MSISDN;
    private String iccid;
    private String subsPlanCode;
    private String subsPlanName;
    /**
     * The three credit amounts are strings, so any sum or comparison between them needs parsing by
     * the caller first.
     */
    private String creditLimit;
    private String totalCreditlimit;
    private String consumedCreditLimit;
    /**
     * Null until set, so readers must check it before looping.
     */
    private List<ProdAttrValueDtoList> prodAttrValueDtoList;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMSISDN() {
        return MSISDN;
    }

    public void setMSISDN(String MSISDN) {
        this.MSISDN = MSISDN;
    }

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public String getSubsPlanCode() {
        return subsPlanCode;
    }

    public void setSubsPlanCode(String subsPlanCode) {
        this.subsPlanCode = subsPlanCode;
    }

    public String getSubsPlanName() {
        return subsPlanName;
    }

    public void setSubsPlanName(String subsPlanName) {
        this.subsPlanName = subsPlanName;
    }

    public String getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(String creditLimit) {
        this.creditLimit = creditLimit;
    }

    public String getTotalCreditlimit() {
        return totalCreditlimit;
    }

    public void setTotalCreditlimit(String totalCreditlimit) {
        this.totalCreditlimit = totalCreditlimit;
    }

    public String getConsumedCreditLimit() {
        return consumedCreditLimit;
    }

    public void setConsumedCreditLimit(String consumedCreditLimit) {
        this.consumedCreditLimit = consumedCreditLimit;
    }

    public List<ProdAttrValueDtoList> getProdAttrValueDtoList() {
        return prodAttrValueDtoList;
    }

    public void setProdAttrValueDtoList(List<ProdAttrValueDtoList> prodAttrValueDtoList) {
        this.prodAttrValueDtoList = prodAttrValueDtoList;
    }

    /**
     * One product attribute of the profile, a code and a name, with no value of its own.
     */
    public static class ProdAttrValueDtoList {

        private String attrCode;
        private String attrName;

        public String getAttrCode() {
            return attrCode;
        }

        public void setAttrCode(String attrCode) {
            this.attrCode = attrCode;
        }

        public String getAttrName() {
            return attrName;
        }

        public void setAttrName(String attrName) {
            this.attrName = attrName;
        }
    }
}
