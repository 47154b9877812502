/*
 * Bundles a changed flag with an info tag and its new value, and the only constructor sets all
 * three public fields together.
 */
package com.welvitor.zsmart.datamall.app.event;

public class ChangeProfileEventBean {
    public boolean isChanged;
    public String  infoTag;
    public String  newInfo;

    public ChangeProfileEventBean(boolean isChanged, String infoTag, String newInfo) {
        this.isChanged = isChanged;
        this.infoTag = infoTag;
        this.newInfo = newInfo;
    }
}
