/*
 * Holds one gift record: the order time, the sending and receiving numbers, and the offers
 * included. Each offer is a nested OfferListBean carrying its charge, benefit and offer code as
 * text.
 */
package com.welvitor.zsmart.datamall.app.bean;

import java.util.List;

public class GiftHistoryBean {

    private String OrderTime;
    private String SentMSISDN;
    private String RecvMSISDN;
    /**
     * Stays null until setOfferList is called, so callers must check for null before iterating.
     */
    private List<OfferListBean> offerList;

    public String getOrderTime() {
        return OrderTime;
    }

    public void setOrderTime(String OrderTime) {
        this.OrderTime = OrderTime;
    }

    public String getSentMSISDN() {
        return SentMSISDN;
    }

    public void setSentMSISDN(String SentMSISDN) {
        this.SentMSISDN = SentMSISDN;
    }

    public String getRecvMSISDN() {
        return RecvMSISDN;
    }

    public void setRecvMSISDN(String RecvMSISDN) {
        this.RecvMSISDN = RecvMSISDN;
    }

    public List<OfferListBean> getOfferList() {
        return offerList;
    }

    public void setOfferList(List<OfferListBean> offerList) {
        this.offerList = offerList;
    }

    /**
     * A static nested class, so it can be created without a GiftHistoryBean instance. It is
     * distinct from MyAddOnOfferHistroy.PurchaseHistoriesBean.OfferListBean despite the same
     * simple name, so imports must name the right one.
     */
    public static class OfferListBean {

        private String Charge;
        private String Benefit;
        private String offerCode;

        public String getOfferCode() {
            return offerCode;
        }

        public void setOfferCode(String offerCode) {
            this.offerCode = offerCode;
        }

        public String getCharge() {
            return Charge;
        }

        public void setCharge(String Charge) {
            this.Charge = Charge;
        }

        public String getBenefit() {
            return Benefit;
        }

        public void setBenefit(String Benefit) {
            this.Benefit = Benefit;
        }
    }
}
