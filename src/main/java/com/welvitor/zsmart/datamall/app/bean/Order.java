/*
 * Holds one purchase order: its charge, number, operation type, time, result, payment method and
 * the offers it contains. The charge is stored as text but read back as a float, with empty text
 * treated as zero. The offers reuse OfferList.Offer.
 */
package com.welvitor.zsmart.datamall.app.bean;

import com.welvitor.zsmart.datamall.app.bean.OfferList.Offer;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.util.List;

public class Order {
    public String charge;
    public String orderNbr;
    public String operationType;
    public String orderTime;
    public String result;
    public List<Offer> offerList;
    public String paymentMethod;

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    /**
     * Converts on every call: "12.50" gives 12.5f, and an empty value gives 0. Text that is not
     * numeric makes Float.valueOf throw NumberFormatException.
     */
    public float getCharge() {
        return StringUtil.isEmpty(charge)?0:Float.valueOf(charge);
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getOrderNbr() {
        return orderNbr;
    }

    public void setOrderNbr(String orderNbr) {
        this.orderNbr = orderNbr;
    }

    public List<Offer> getOfferList() {
        return offerList;
    }

    public void setOfferList(List<Offer> offerList) {
        this.offerList = offerList;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Shows charge as the raw stored text rather than the parsed float; paymentMethod is not
     * included.
     */
    @Override
    public String toString() {
        return "Order{" +
                "charge='" + charge + '\'' +
                ", orderNbr='" + orderNbr + '\'' +
                ", operationType='" + operationType + '\'' +
                ", orderTime='" + orderTime + '\'' +
                ", result='" + result + '\'' +
                ", offerList=" + offerList +
                '}';
    }
}
