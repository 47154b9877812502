/*
 * Wraps a single completion flag, copied from the constructor argument into the public complete
 * field.
 */
package com.welvitor.zsmart.datamall.app.event;

public class HomeRequestApiCompleteBean {
    public boolean complete;

    public HomeRequestApiCompleteBean(boolean isComplete) {
        complete = isComplete;
    }
}
