/*
 * Holds one resumeStart flag, which the constructor stores in a public field.
 */
package com.welvitor.zsmart.datamall.app.event;

public class ResumeStartFragmentEventBus  {
    public boolean resumeStart;
    public ResumeStartFragmentEventBus(boolean resumeStart){
        this.resumeStart = resumeStart;

    }
}
