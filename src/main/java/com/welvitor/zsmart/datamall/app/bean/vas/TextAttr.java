package com.welvitor.zsmart.datamall.app.bean.vas;

/**
 * Holds a text attribute's limits, data type, rule and error messages, all as strings.
 */
public class TextAttr {
    private String max;
    private String min;
    private String errorMsg;
    private String dataType;
    private String errorMsgLocal;
    private String rule;
}
