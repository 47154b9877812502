/*
 * Sorts value-added service offers into ordered and unordered lists and tracks two availability
 * flags. After setOfferList, handle walks the offers once. It copies a non-empty local name into
 * the static display-name fields by service code, puts offers with state "A" in unorderedList and
 * all others in orderedList, and clears a flag for some ordered codes. The static names are shared
 * by every instance, so the last handle call to see a name sets it.
 */
package com.welvitor.zsmart.datamall.app.bean.vas;

import java.util.ArrayList;
import java.util.List;

public class OfferList {
    /**
     * Default display names, overwritten through initServiceLocalName. Because getOfferNameLocal
     * depends on the language setting, the stored value follows the language that was active when
     * handle last ran.
     */
    public static String CW = "call waiting";
    public static String CC = "Conference Call";
    public static String VMS = "Voice mail service";
    public static String MCA = "Missed call alert";

    private List<VasOffer> offerList;
    private List<VasOffer> orderedList = new ArrayList<>();
    private List<VasOffer> unorderedList = new ArrayList<>();

    private boolean isVmsMcaAvailable = true;
    private boolean isCwAvailable = true;

    public List<VasOffer> getOfferList() {
        return offerList;
    }


    /**
     * Appends to orderedList and unorderedList without clearing them, so a second call adds each
     * offer again. A null state throws NullPointerException. A null service code throws only when
     * the local name is non-empty or the offer is not in state "A".
     */
    public void handle() {
        if (offerList != null && offerList.size() > 0) {
            for (VasOffer offer : offerList) {
                String code = offer.getServiceCode();
                String  name = offer.getOfferNameLocal();
                initServiceLocalName(code,name);
                if (offer.getState().equals("A")) {
                    unorderedList.add(offer);
                } else {
                    if (code.equals("CC")) {
                        isCwAvailable = false;
                    }
                    if (code.equals("MCA") || code.equals("VMS")) {
                        // An ordered MCA or VMS offer clears isVmsMcaAvailable; the flag starts
                        // true and nothing here sets it back.
                        isVmsMcaAvailable = false;
                    }
                    orderedList.add(offer);
                }
            }
        }
    }

    /**
     * Only the four codes CW, CC, VMS and MCA are mapped; other codes, and null or empty names,
     * leave the static fields unchanged.
     */
    private void initServiceLocalName(String code, String name) {
        if (name !=null &&!name.isEmpty()){
            if (code.equals("CW")) {
                CW = name;
            }
            else if (code.equals("CC")) {
                CC = name;
            }
            else if (code.equals("VMS")) {
                VMS = name;
            }
            else if (code.equals("MCA")) {
                MCA = name;
            }
        }
    }

    public boolean isCwAvailable() {
        return isCwAvailable;
    }

    public void setCwAvailable(boolean cwAvailable) {
        isCwAvailable = cwAvailable;
    }

    public void setOfferList(List<VasOffer> offerList) {
        this.offerList = offerList;
    }


    public List<VasOffer> getOrderedList() {
        return orderedList;
    }

    public void setOrderedList(List<VasOffer> orderedList) {
        this.orderedList = orderedList;
    }

    public List<VasOffer> getUnorderedList() {
        return unorderedList;
    }

    public void setUnorderedList(List<VasOffer> unorderedList) {
        this.unorderedList = unorderedList;
    }

    public boolean isVmsMcaAvailable() {
        return isVmsMcaAvailable;
    }

    public void setVmsMcaAvailable(boolean vmsMcaAvailable) {
        isVmsMcaAvailable = vmsMcaAvailable;
    }
}
