package com.welvitor.zsmart.datamall.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the offers returned for a listing. toBo turns each Offer into a BoLite keyed by plain
 * names: the given tag, the id, the score and the offer code as strings, plus up to five display
 * fields taken from the offer's text items according to their item code. Offer, OfferContent and
 * OfferTextItem are nested inner classes mirroring the nested shape of the data.
 */
public class OfferList {

    public List<Offer> offerList;

    public List<Offer> getOfferList() {
        return offerList;
    }

    public void setOfferList(List<Offer> offerList) {
        this.offerList = offerList;
    }

    @Override
    public String toString() {
        return "OfferList{" +
                "offerList=" + offerList +
                '}';
    }

    /**
     * Returns an empty list when offerList is null, and otherwise one BoLite per offer in list
     * order, each tagged with the same tag. Example: offerId 1001 and score 5 become the strings
     * "1001" and "5".
     */
    public List<BoLite> toBo(String tag)
    {
        List<BoLite> boList = new ArrayList<>();

        if(offerList!=null)
        {
            for(Offer offer : offerList)
            {
                BoLite bo = new BoLite();

                String offerId = String.valueOf(offer.getOfferId());
                String score = String.valueOf(offer.getScore());
                // String.valueOf turns a null code into the four-letter text "null", not an empty
                // string.
                String zsmartOfferCode = String.valueOf(offer.getZsmartOfferCode());

                bo.set("tag",tag);
                bo.set("offerId",offerId);
                bo.set("score",score);
                bo.set("zsmartOfferCode",zsmartOfferCode);

                // Requires each offer to have non-null content and a non-null txtItemVars list;
                // either being null throws NullPointerException here.
                for(Offer.OfferContent.OfferTextItem textItem : offer.getContent().getTxtItemVars())
                {
                    // OFFER_NAME, OFFER_DESC, OFFER_CHARGE, OFFER_LIMIT and OFFER_EFF_PERIOD fill
                    // the name, tips, price, limit and period keys; items with any other code are
                    // ignored, and keys with no matching item are never set.
                    if("OFFER_NAME".equals(textItem.getItemCode()))
                        bo.set("name", textItem.getItemValue());
                    else if("OFFER_DESC".equals(textItem.getItemCode()))
                        bo.set("tips", textItem.getItemValue());
                    else if("OFFER_CHARGE".equals(textItem.getItemCode()))
                        bo.set("price", textItem.getItemValue());
                    else if("OFFER_LIMIT".equals(textItem.getItemCode()))
                        bo.set("limit", textItem.getItemValue());
                    else if("OFFER_EFF_PERIOD".equals(textItem.getItemCode()))
                        bo.set("period", textItem.getItemValue());
                }

                boList.add(bo);
            }
        }

        return  boList;
    }

    /**
     * An inner, non-static class of OfferList; Order also uses it for its offer list.
     */
    public class Offer {
        /**
         * offerId is a long, while score is an int; both are turned into strings in toBo.
         */
        public long offerId;
        public int score;

        public OfferContent content;

        public String zsmartOfferCode;

        public String getZsmartOfferCode() {
            return zsmartOfferCode;
        }

        public void setZsmartOfferCode(String zsmartOfferCode) {
            this.zsmartOfferCode = zsmartOfferCode;
        }

        public long getOfferId() {
            return offerId;
        }

        public void setOfferId(long offerId) {
            this.offerId = offerId;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public OfferContent getContent() {
            return content;
        }

        public void setContent(OfferContent content) {
            this.content = content;
        }

        @Override
        public String toString() {
            return "Offer {" +
                    "offerId=" + offerId +
                    ", score=" + score +
                    ", content=" + content +
                    ", zsmartOfferCode=" + zsmartOfferCode +
                    '}';
        }

        public class OfferContent {

            public List<OfferTextItem> txtItemVars;

            public List<OfferTextItem> getTxtItemVars() {
                return txtItemVars;
            }

            public void setTxtItemVars(List<OfferTextItem> txtItemVars) {
                this.txtItemVars = txtItemVars;
            }

            @Override
            public String toString() {
                return "OfferContent{" +
                        "txtItemVars=" + txtItemVars +
                        '}';
            }

            /**
             * seq is kept as text, so any ordering by it would compare strings, where "10" sorts
             * before "9".
             */
            public class OfferTextItem {
                public String seq;
                public String itemName;
                public String itemCode;
                public String itemValue;

                public String getSeq() {
                    return seq;
                }

                public void setSeq(String seq) {
                    this.seq = seq;
                }

                public String getItemName() {
                    return itemName;
                }

                public void setItemName(String itemName) {
                    this.itemName = itemName;
                }

                public String getItemCode() {
                    return itemCode;
                }

                public void setItemCode(String itemCode) {
                    this.itemCode = itemCode;
                }

                public String getItemValue() {
                    return itemValue;
                }

                public void setItemValue(String itemValue) {
                    this.itemValue = itemValue;
                }

                @Override
                public String toString() {
                    return "OfferTextItem {" +
                            "seq='" + seq + '\'' +
                            ", itemName='" + itemName + '\'' +
                            ", itemCode='" + itemCode + '\'' +
                            ", itemValue='" + itemValue + '\'' +
                            '}';
                }
            }
        }
    }
}
