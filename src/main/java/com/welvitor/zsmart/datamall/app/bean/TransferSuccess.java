/*
 * Holds the result of a balance transfer: the resulting balance and the transfer date as text,
 * plus a list of ChargeFeeBean entries giving each fee's account item name, amount and paying
 * number.
 */
package com.welvitor.zsmart.datamall.app.bean;

import java.util.List;

public class TransferSuccess {
    private String balance;
    private String transDate;
    /**
     * Null until setChargeFee is called, so callers must check for null before iterating.
     */
    private List<ChargeFeeBean> chargeFee;

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public void setChargeFee(List<ChargeFeeBean> chargeFee) {
        this.chargeFee = chargeFee;
    }

    public String getBalance() {
        return balance;
    }

    public String getTransDate() {
        return transDate;
    }

    public List<ChargeFeeBean> getChargeFee() {
        return chargeFee;
    }

    /**
     * A static nested class; fee is text, so any summing or formatting needs parsing first.
     */
    public static class ChargeFeeBean {
        private String acctItemName;
        private String fee;
        private String paidMSISDN;

        public void setAcctItemName(String acctItemName) {
            this.acctItemName = acctItemName;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setPaidMSISDN(String paidMSISDN) {
            this.paidMSISDN = paidMSISDN;
        }

        public String getAcctItemName() {
            return acctItemName;
        }

        public String getFee() {
            return fee;
        }

        public String getPaidMSISDN() {
            return paidMSISDN;
        }
    }
}
