package com.welvitor.zsmart.datamall.app.bean.vas;

/**
 * One system parameter: its code, its value and the value in the local language.
 */
public class CfInfo {

    private String code;
    /**
     * For the iPoint lookup this value is itself JSON text and is parsed a second time.
     */
    private String value;
    /**
     * The same parameter in the local language.
     */
    private String valueLocal;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValueLocal() {
        return valueLocal;
    }

    public void setValueLocal(String valueLocal) {
        this.valueLocal = valueLocal;
    }
}
