/*
 * Wraps a list of bill summaries, one BillListBean per bill. The list starts as an empty
 * ArrayList, so getBillList is non-null until setBillList stores null. Some BillListBean getters
 * turn a value that StringUtil.isEmpty reports as empty into "". The other getters return the
 * stored value as is, null included.
 */
package com.welvitor.zsmart.datamall.app.bean;

import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class Bills {

    /**
     * Starts empty instead of null so a fresh Bills can be iterated at once.
     */
    private List<BillListBean> billList = new ArrayList<>();


    public List<BillListBean> getBillList() {
        return billList;
    }

    public void setBillList(List<BillListBean> billList) {
        this.billList = billList;
    }

    /**
     * Every field is a String kept as received, and only the getters with an isEmpty check
     * normalize their result.
     */
    public static class BillListBean {
        private String billId;
        private String billNumber;
        private String billingCycleName;
        private String displayMonth;
        private String preBalance;
        private String due;
        private String adjustCharge;
        private String disputeCharge;
        private String recvCharge;
        private String openingBalance;
        private String advance;
        private String closingBalance;
        private String total;

        /**
         * When StringUtil.isEmpty reports billId empty the getter returns "", otherwise billId
         * itself.
         */
        public String getBillId() {
            return StringUtil.isEmpty(billId) ? "" : billId;
        }

        public void setBillId(String billId) {
            this.billId = billId;
        }

        public String getBillNumber() {
            return StringUtil.isEmpty(billNumber) ? "" : billNumber;
        }

        public void setBillNumber(String billNumber) {
            this.billNumber = billNumber;
        }

        /**
         * Unlike billId, the stored value is returned as is, so it may be null.
         */
        public String getBillingCycleName() {
            return billingCycleName;
        }

        public void setBillingCycleName(String billingCycleName) {
            this.billingCycleName = billingCycleName;
        }

        public String getDisplayMonth() {
            return StringUtil.isEmpty(displayMonth) ? "" : displayMonth;
        }

        public void setDisplayMonth(String displayMonth) {
            this.displayMonth = displayMonth;
        }

        public String getPreBalance() {
            return preBalance;
        }

        public void setPreBalance(String preBalance) {
            this.preBalance = preBalance;
        }

        /**
         * Returned as stored with no empty check, so callers must handle null.
         */
        public String getDue() {
            return due;
        }

        public void setDue(String due) {
            this.due = due;
        }

        /**
         * Same empty check as getBillId, so an empty value becomes "".
         */
        public String getAdjustCharge() {
            return StringUtil.isEmpty(adjustCharge) ? "" : adjustCharge;
        }

        public void setAdjustCharge(String adjustCharge) {
            this.adjustCharge = adjustCharge;
        }

        public String getDisputeCharge() {
            return disputeCharge;
        }

        public void setDisputeCharge(String disputeCharge) {
            this.disputeCharge = disputeCharge;
        }

        /**
         * Returned as stored and may be null.
         */
        public String getRecvCharge() {
            return recvCharge;
        }

        public void setRecvCharge(String recvCharge) {
            this.recvCharge = recvCharge;
        }

        public String getOpeningBalance() {
            return StringUtil.isEmpty(openingBalance) ? "" : openingBalance;
        }

        public void setOpeningBalance(String openingBalance) {
            this.openingBalance = openingBalance;
        }

        public String getAdvance() {
            return StringUtil.isEmpty(advance) ? "" : advance;
        }

        public void setAdvance(String advance) {
            this.advance = advance;
        }

        public String getClosingBalance() {
            return StringUtil.isEmpty(closingBalance) ? "" : closingBalance;
        }

        public void setClosingBalance(String closingBalance) {
            this.closingBalance = closingBalance;
        }

        /**
         * An empty total yields "", which callers parsing a number must handle.
         */
        public String getTotal() {
            return StringUtil.isEmpty(total) ? "" : total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
