/*
 * Carries an account's balances as three lists: one of BalanceListBean entries, one of per-kind
 * SummarysBean totals and one of RemidersBean reminders. All four classes only hold values behind
 * getters and setters, with no checks or conversions. Parsing the numeric strings and choosing
 * entries by type are left to the callers.
 */
package com.welvitor.zsmart.datamall.app.bean;

import java.util.List;

/**
 * Balances of an account. balanceType: 0 main balance, 1 voice, 2 data, 3 SMS, 5 credit. Amounts
 * are numeric strings. remiders (sic) are the reminders: type 1 top up, 2 buy offers.
 */
public class AcctBalanceList {

    /**
     * Each list stays null until its setter runs, so callers check for null as well as for an
     * empty list.
     */
    private List<BalanceListBean> balanceList;
    private List<SummarysBean> summarys;
    private List<RemidersBean> remiders;

    public List<BalanceListBean> getBalanceList() {
        return balanceList;
    }

    public void setBalanceList(List<BalanceListBean> balanceList) {
        this.balanceList = balanceList;
    }

    public List<SummarysBean> getSummarys() {
        return summarys;
    }

    public void setSummarys(List<SummarysBean> summarys) {
        this.summarys = summarys;
    }

    public List<RemidersBean> getRemiders() {
        return remiders;
    }

    public void setRemiders(List<RemidersBean> remiders) {
        this.remiders = remiders;
    }

    public static class BalanceListBean {

        /**
         * An int defaults to 0, the main-balance code, so an entry whose type was never set reads
         * as main balance.
         */
        private int balanceType;
        /**
         * Amounts stay strings: callers parse them before comparing or summing, and a non-numeric
         * text fails there rather than here.
         */
        private String balance;
        private String total;
        private String unitType;
        private String acctResName;
        private String iPoint;
        private String expDate;

        public int getBalanceType() {
            return balanceType;
        }

        public void setBalanceType(int balanceType) {
            this.balanceType = balanceType;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getUnitType() {
            return unitType;
        }

        public void setUnitType(String unitType) {
            this.unitType = unitType;
        }

        public String getAcctResName() {
            return acctResName;
        }

        public void setAcctResName(String acctResName) {
            this.acctResName = acctResName;
        }

        /**
         * The accessor keeps the field's lowercase i after get and set.
         */
        public String getiPoint() {
            return iPoint;
        }

        public void setiPoint(String iPoint) {
            this.iPoint = iPoint;
        }

        public String getExpDate() {
            return expDate;
        }
    }

    /**
     * Usage of one kind (balanceType 1, 2 or 3): balance is what is left of total.
     */
    public static class SummarysBean {

        private int balanceType;
        /**
         * With total "1000" and balance "300", 300 units are left and 700 are used, so 30 percent
         * of the quota remains.
         */
        private String balance;
        private String total;
        private String unitType;

        public int getBalanceType() {
            return balanceType;
        }

        public void setBalanceType(int balanceType) {
            this.balanceType = balanceType;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getUnitType() {
            return unitType;
        }

        public void setUnitType(String unitType) {
            this.unitType = unitType;
        }
    }

    public static class RemidersBean {

        /**
         * The default 0 matches neither reminder type, so a reminder without a type fits neither
         * the top-up case nor the buy-offers case.
         */
        private int type;
        /**
         * The reminder text as received; the getter and setter keep the field's spelling.
         */
        private String formantText;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getFormantText() {
            return formantText;
        }

        public void setFormantText(String formantText) {
            this.formantText = formantText;
        }
    }
}
