/*
 * Holds a list of add-on purchase history entries. Each PurchaseHistoriesBean entry describes one
 * order and holds its own list of OfferListBean items, one per offer bought. Several order fields
 * are typed Object, so whatever value is assigned is kept as is and callers must cast or convert
 * it on read. Both nested classes are static, so they can be built on their own without an
 * enclosing instance.
 */
package com.welvitor.zsmart.datamall.app.bean;

import java.util.List;

public class MyAddOnOfferHistroy {

    /**
     * Null until setPurchaseHistories is called; nothing here substitutes an empty list.
     */
    private List<PurchaseHistoriesBean> purchaseHistories;

    public void setPurchaseHistories(List<PurchaseHistoriesBean> purchaseHistories) {
        this.purchaseHistories = purchaseHistories;
    }

    public List<PurchaseHistoriesBean> getPurchaseHistories() {
        return purchaseHistories;
    }

    public static class PurchaseHistoriesBean {
        /**
         * result, hisId, orderNbr, operationType, charge and paymentMethod are declared Object, so
         * their getters return whatever object was set. Callers must check the type or use
         * toString(), and must guard against null first.
         */
        private Object result;
        private Object hisId;
        private String MSISDN;
        private Object orderNbr;
        /**
         * orderState, orderTime, subsEventName and MSISDN are plain strings with no null guard in
         * their getters.
         */
        private String orderState;
        private Object operationType;
        private Object charge;
        private String orderTime;
        private Object paymentMethod;
        private String subsEventName;
        private List<OfferListBean> offerList;

        public void setResult(Object result) {
            this.result = result;
        }

        public void setHisId(Object hisId) {
            this.hisId = hisId;
        }

        public void setMSISDN(String MSISDN) {
            this.MSISDN = MSISDN;
        }

        public void setOrderNbr(Object orderNbr) {
            this.orderNbr = orderNbr;
        }

        public void setOrderState(String orderState) {
            this.orderState = orderState;
        }

        public void setOperationType(Object operationType) {
            this.operationType = operationType;
        }

        public void setCharge(Object charge) {
            this.charge = charge;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public void setPaymentMethod(Object paymentMethod) {
            this.paymentMethod = paymentMethod;
        }

        public void setSubsEventName(String subsEventName) {
            this.subsEventName = subsEventName;
        }

        public void setOfferList(List<OfferListBean> offerList) {
            this.offerList = offerList;
        }

        /**
         * Returns the stored Object unchanged; the getters that follow do the same for their
         * fields.
         */
        public Object getResult() {
            return result;
        }

        public Object getHisId() {
            return hisId;
        }

        public String getMSISDN() {
            return MSISDN;
        }

        public Object getOrderNbr() {
            return orderNbr;
        }

        public String getOrderState() {
            return orderState;
        }

        public Object getOperationType() {
            return operationType;
        }

        public Object getCharge() {
            return charge;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public Object getPaymentMethod() {
            return paymentMethod;
        }

        public String getSubsEventName() {
            return subsEventName;
        }

        public List<OfferListBean> getOfferList() {
            return offerList;
        }

        /**
         * The per-offer charge here is a String, while the enclosing order's charge is an Object,
         * so the two need different handling when read.
         */
        public static class OfferListBean {

            /**
             * A primitive int, so an offer whose id was never set reads 0.
             */
            private int offerId;
            private String offerCode;
            private String offerDesc;
            private String charge;
            private String offerName;
            private String offerType;

            public void setOfferId(int offerId) {
                this.offerId = offerId;
            }

            public void setOfferCode(String offerCode) {
                this.offerCode = offerCode;
            }

            public void setOfferDesc(String offerDesc) {
                this.offerDesc = offerDesc;
            }

            public void setCharge(String charge) {
                this.charge = charge;
            }

            public void setOfferName(String offerName) {
                this.offerName = offerName;
            }

            public void setOfferType(String offerType) {
                this.offerType = offerType;
            }

            public int getOfferId() {
                return offerId;
            }

            public String getOfferCode() {
                return offerCode;
            }

            public String getOfferDesc() {
                return offerDesc;
            }

            public String getCharge() {
                return charge;
            }

            public String getOfferName() {
                return offerName;
            }

            public String getOfferType() {
                return offerType;
            }
        }
    }
}
