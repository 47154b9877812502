/*
 * Holds a credit account's limit, remaining amount and consumed amount, all as strings exactly as
 * set, with no parsing and no check that they add up.
 */
package com.welvitor.zsmart.datamall.app.bean.home;

public class CreditAccount {

    private String creditLimit;
    private String creditRemain;
    private String consumed;


    public String getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(String creditLimit) {
        this.creditLimit = creditLimit;
    }

    public String getCreditRemain() {
        return creditRemain;
    }

    public void setCreditRemain(String creditRemain) {
        this.creditRemain = creditRemain;
    }

    public String getConsumed() {
        return consumed;
    }

    public void setConsumed(String consumed) {
        this.consumed = consumed;
    }
}
