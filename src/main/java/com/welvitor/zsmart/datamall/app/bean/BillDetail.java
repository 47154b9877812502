/*
 * Carries a bill's list of account item entries between Android components as a Parcelable.
 * writeToParcel writes the list, and the Parcel constructor, reached through CREATOR, reads it
 * back into a new ArrayList. Both sides must therefore keep the same order of writes and reads.
 */
package com.welvitor.zsmart.datamall.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BillDetail implements Parcelable {

    private List<AcctItemDtoListBean> acctItemDtoList;

    public void setAcctItemDtoList(List<AcctItemDtoListBean> acctItemDtoList) {
        this.acctItemDtoList = acctItemDtoList;
    }

    public List<AcctItemDtoListBean> getAcctItemDtoList() {
        return acctItemDtoList;
    }

    @Override
    public int describeContents() {
        // Zero, since the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes each element by type; the items are written as Serializable.
        dest.writeList(this.acctItemDtoList);
    }

    public BillDetail() {
    }

    protected BillDetail(Parcel in) {
        // A list written as null is read back as this empty list, because readList adds nothing
        // for a null marker.
        this.acctItemDtoList = new ArrayList<AcctItemDtoListBean>();
        // The list is read back with the class loader of the item class.
        in.readList(this.acctItemDtoList, AcctItemDtoListBean.class.getClassLoader());
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<BillDetail> CREATOR = new Parcelable.Creator<BillDetail>() {
        @Override
        public BillDetail createFromParcel(Parcel source) {
            return new BillDetail(source);
        }

        @Override
        public BillDetail[] newArray(int size) {
            return new BillDetail[size];
        }
    };

    /**
     * Only acctItemTypeName and charge have accessors. Java serialization still writes every
     * non-transient field, so the other fields travel with the item too.
     */
    public static class AcctItemDtoListBean implements Serializable {
        private String acctNbr;
        private String acctName;
        private String acctType;
        private String subsID;
        private String acctItemId;
        private String msisdn;
        private String acctItemTypeName;
        private String billingCycleName;
        private String billAddress;
        private String billDeliveryMode;
        private String billFileFormat;
        private String email;
        private String parentAccountCode;
        private String accountPayFlag;
        private String creditLimit;
        private String advance;
        private String consumed;

        private String charge;

        public String getAcctItemTypeName() {
            return acctItemTypeName;
        }

        public void setAcctItemTypeName(String acctItemTypeName) {
            this.acctItemTypeName = acctItemTypeName;
        }

        public String getCharge() {
            return charge;
        }

        public void setCharge(String charge) {
            this.charge = charge;
        }
    }
}
