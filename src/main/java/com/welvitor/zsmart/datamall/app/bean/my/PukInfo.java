/*
 * Holds the PUK1 and PUK2 values; each getter replaces a value that StringUtil.isEmpty reports
 * empty with an empty string.
 */
package com.welvitor.zsmart.datamall.app.bean.my;

import com.welvitor.zsmart.datamall.app.util.StringUtil;

public class PukInfo {

    private String PUK1;
    private String PUK2;


    public String getPUK1() {
        return StringUtil.isEmpty(PUK1) ? "" : PUK1;
    }

    public void setPUK1(String PUK1) {
        this.PUK1 = PUK1;
    }

    public String getPUK2() {
        return StringUtil.isEmpty(PUK2) ? "" : PUK2;
    }

    public void setPUK2(String PUK2) {
        this.PUK2 = PUK2;
    }
}
