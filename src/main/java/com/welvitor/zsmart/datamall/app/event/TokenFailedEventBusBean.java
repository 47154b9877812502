/*
 * Holds one token-failure flag, which the constructor stores in the field toknenFailed.
 */
package com.welvitor.zsmart.datamall.app.event;

public class TokenFailedEventBusBean {
    public boolean toknenFailed;

    public TokenFailedEventBusBean(boolean toknenFailed) {
        this.toknenFailed = toknenFailed;
    }
}
