/*
 * Represents one value-added service offer, passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor write and read the same fields in the same order, and
 * the two must stay in step. The localized getters choose between local and default text based on
 * the "language" setting. The two form methods build a one-element JSON request array with action
 * "A" or "D".
 */
package com.welvitor.zsmart.datamall.app.bean.vas;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.bean.Constants;

public class VasOffer implements Parcelable{
    private long offerId;
    private String offerCode;
    private String offerInstId;
    private String serviceCode;
    private String offerName;
    private String offerNameLocal;
    private String price;
    private String offerDesc;
    private String offerDescLocal;
    private String effDate;
    private String state;
    /**
     * Defaults to true for new objects; parcelling carries it as a single byte.
     */
    private boolean isEnable = true;
    /**
     * Not written to the Parcel, so an offer rebuilt through CREATOR has a null attrList.
     */
    private JsonArray attrList;

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Parcel values carry no names, so
     * adding, removing or reordering a field on only one side shifts every later read.
     */
    protected VasOffer(Parcel in) {
        offerId = in.readLong();
        offerCode = in.readString();
        offerInstId = in.readString();
        serviceCode = in.readString();
        offerName = in.readString();
        offerNameLocal = in.readString();
        price = in.readString();
        offerDesc = in.readString();
        offerDescLocal = in.readString();
        effDate = in.readString();
        state = in.readString();
        // Any nonzero byte is read as true, matching the 1 or 0 written for isEnable.
        isEnable = in.readByte() != 0;
    }

    /**
     * Required by Parcelable so Android can rebuild offers, and arrays of offers, from a Parcel.
     */
    public static final Creator<VasOffer> CREATOR = new Creator<VasOffer>() {
        @Override
        public VasOffer createFromParcel(Parcel in) {
            return new VasOffer(in);
        }

        @Override
        public VasOffer[] newArray(int size) {
            return new VasOffer[size];
        }
    };

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public String getOfferInstId() {
        return offerInstId;
    }

    public void setOfferInstId(String offerInstId) {
        this.offerInstId = offerInstId;
    }

    public long getOfferId() {
        return offerId;
    }

    public void setOfferId(long offerId) {
        this.offerId = offerId;
    }


    public String getOfferCode() {
        return offerCode;
    }

    public void setOfferCode(String offerCode) {
        this.offerCode = offerCode;
    }

    public String getOfferName() {
        return offerName;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    public String getOfferNameLocal() {
        // The "language" entry defaults to Constants.MM_LANG when absent, so the local name is
        // returned unless another language is set. The result may be null if only one of the two
        // names was filled.
        boolean mmLang = AppContext.get("language",Constants.MM_LANG).equals(Constants.MM_LANG);
        return mmLang?offerNameLocal:offerName;
    }

    public void setOfferNameLocal(String offerNameLocal) {
        this.offerNameLocal = offerNameLocal;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOfferDesc() {
        return offerDesc;
    }

    public void setOfferDesc(String offerDesc) {
        this.offerDesc = offerDesc;
    }

    public String getOfferDescLocal() {
        boolean mmLang = AppContext.get("language",Constants.MM_LANG).equals(Constants.MM_LANG);
        return mmLang?offerDescLocal:offerDesc;
    }

    public void setOfferDescLocal(String offerDescLocal) {
        this.offerDescLocal = offerDescLocal;
    }

    public String getEffDate() {
        return effDate;
    }

    public void setEffDate(String effDate) {
        this.effDate = effDate;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public JsonArray getAttrList() {
        return attrList;
    }

    public void setAttrList(JsonArray attrList) {
        this.attrList = attrList;
    }

    /**
     * Returns a new array holding one object with offerId, offerCode, offerInstId, action "D" and
     * an empty attrList; any attrList held by this offer is not included.
     */
    public JsonArray formUnsubscribeArray(){
        JsonArray offerList = new JsonArray();
        JsonObject jo = new JsonObject();
        jo.addProperty("offerId",offerId);
        jo.addProperty("offerCode",offerCode);
        jo.addProperty("offerInstId", offerInstId);
        jo.addProperty("action","D");
        jo.add("attrList",new JsonArray());
        offerList.add(jo);
        return offerList;
    }

    /**
     * Same shape as formUnsubscribeArray but with action "A"; offerInstId is copied as it stands.
     */
    public JsonArray formSubscribeArray(){
        JsonArray offerList = new JsonArray();
        JsonObject jo = new JsonObject();
        jo.addProperty("offerId",offerId);
        jo.addProperty("offerCode",offerCode);
        jo.addProperty("offerInstId", offerInstId);
        jo.addProperty("action","A");
        jo.add("attrList",new JsonArray());
        offerList.add(jo);
        return offerList;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(offerId);
        parcel.writeString(offerCode);
        parcel.writeString(offerInstId);
        parcel.writeString(serviceCode);
        parcel.writeString(offerName);
        parcel.writeString(offerNameLocal);
        parcel.writeString(price);
        parcel.writeString(offerDesc);
        parcel.writeString(offerDescLocal);
        parcel.writeString(effDate);
        parcel.writeString(state);
        parcel.writeByte((byte)(isEnable?1:0));
    }
}
