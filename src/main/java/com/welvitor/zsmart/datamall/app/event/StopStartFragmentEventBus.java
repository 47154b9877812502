/*
 * Holds one stop flag, which the constructor stores in a public field.
 */
package com.welvitor.zsmart.datamall.app.event;

public class StopStartFragmentEventBus {
    public boolean stop;
    public StopStartFragmentEventBus(boolean stop){
        this.stop = stop ;
    }
}
