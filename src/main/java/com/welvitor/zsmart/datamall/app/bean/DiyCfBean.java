/*
 * Holds one cycle option as three strings (a day count, a key and a display name), with plain
 * accessors and no conversion of the day count to a number.
 */
package com.welvitor.zsmart.datamall.app.bean;

public class DiyCfBean {
    private String cycleDays;
    private String cycleKey;
    private String cycleName;

    public String getCycleDays() {
        return cycleDays;
    }

    public void setCycleDays(String cycleDays) {
        this.cycleDays = cycleDays;
    }

    public String getCycleKey() {
        return cycleKey;
    }

    public void setCycleKey(String cycleKey) {
        this.cycleKey = cycleKey;
    }

    public String getCycleName() {
        return cycleName;
    }

    public void setCycleName(String cycleName) {
        this.cycleName = cycleName;
    }
}
