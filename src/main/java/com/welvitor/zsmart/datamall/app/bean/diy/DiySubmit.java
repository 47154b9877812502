package com.welvitor.zsmart.datamall.app.bean.diy;

import java.io.Serializable;
import java.util.List;

/**
 * The offers of a purchase request, in the JSON shape the purchase body carries: offerList of
 * Offer {offerId, offerCode, action, attrList of Attr {code, value}}. Serializable because the
 * list travels in a Bundle (SelectOfferBean).
 */
public class DiySubmit {

    /**
     * Serializable so that offers can go in a Bundle. Every field, Attr included, must stay
     * serializable or writing the Bundle fails.
     */
    public static class Offer implements Serializable {

        private String offerId;
        private String offerCode;
        private String action;
        private List<Attr> attrList;

        public String getOfferId() {
            return offerId;
        }

        public void setOfferId(String offerId) {
            this.offerId = offerId;
        }

        public String getOfferCode() {
            return offerCode;
        }

        public void setOfferCode(String offerCode) {
            this.offerCode = offerCode;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public List<Attr> getAttrList() {
            return attrList;
        }

        public void setAttrList(List<Attr> attrList) {
            this.attrList = attrList;
        }
    }

    /**
     * Has no setters, so code and value can only be set through the constructor.
     */
    public static class Attr implements Serializable {

        private String code;
        private String value;

        public Attr(String code, String value) {
            this.code = code;
            this.value = value;
        }

        public String getCode() {
            return code;
        }

        public String getValue() {
            return value;
        }
    }
}
