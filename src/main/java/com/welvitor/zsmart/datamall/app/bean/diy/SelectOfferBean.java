/*
 * Serializable holder for a list of DiySubmit.Offer entries; the list stays null until it is set.
 */
package com.welvitor.zsmart.datamall.app.bean.diy;

import java.io.Serializable;
import java.util.List;

public class SelectOfferBean implements Serializable {
    private List<DiySubmit.Offer> offerList;

    public List<DiySubmit.Offer> getOfferList() {
        return offerList;
    }

    public void setOfferList(List<DiySubmit.Offer> offerList) {
        this.offerList = offerList;
    }
}
