package com.welvitor.zsmart.datamall.app.bean.vas;

/**
 * Holds one selectable attribute value, with its masks and a numeric id.
 */
public class PickAttr {


    private String value;
    private String valueMask;
    private String valueMaskLocal;
    private long attrValueId;
}
