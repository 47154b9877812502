package com.welvitor.zsmart.datamall.app.bean;

/**
 * Values of the paymentMethod field of a purchase.
 */
public class PaymentMethod {

    /**
     * Currently the only value defined; it is sent as this exact text.
     */
    public static final String ACCOUNT = "ACCOUNT";
}
