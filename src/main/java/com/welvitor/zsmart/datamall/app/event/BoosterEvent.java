/*
 * Holds one account resource name in a public, mutable field that the constructor sets once.
 */
package com.welvitor.zsmart.datamall.app.event;

public class BoosterEvent {
    public String acctResName;

    public BoosterEvent(String acctResName) {
        this.acctResName = acctResName;
    }
}
