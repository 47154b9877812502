/*
 * Wraps one completion flag, which the constructor stores in the public complete field.
 */
package com.welvitor.zsmart.datamall.app.event;

public class ProfileRequestLoadingEventBean {
    public boolean complete;
    public ProfileRequestLoadingEventBean(boolean isComplete) {
        complete = isComplete;
    }
}
