/*
 * Holds a PIN together with a state and an amount; only the PIN has accessors, and it reads back
 * as "" when empty.
 */
package com.welvitor.zsmart.datamall.app.bean;

import com.welvitor.zsmart.datamall.app.util.StringUtil;

public class VcInfo {

    private String PIN;
    private String State;
    private String Amount;

    public String getPIN() {
        return StringUtil.isEmpty(PIN)?"":PIN;
    }

    public void setPIN(String PIN) {
        this.PIN = PIN;
    }
}
