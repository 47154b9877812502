/*
 * Holds one voice mail entry: five integer flags, a sender, a send time string, a long timing
 * value and a logic index string, each with a plain getter and setter and no checks.
 */
package com.welvitor.zsmart.datamall.app.bean.vas;

public class VoiceMail {


    private int heaerFlag;
    /**
     * All five flags are ints that default to 0 when never set; no values are checked or limited
     * here.
     */
    private int urgentFlag;
    private int secrecyFlag;
    private int saveFlag;
    private int resourceFlag;
    private String sender;
    private String sendTime;
    /**
     * timing is a long while sendTime is a string, and the code here does no conversion between
     * them.
     */
    private long timing;
    private String logicIndex;

    public String getLogicIndex() {
        return logicIndex;
    }

    public void setLogicIndex(String logicIndex) {
        this.logicIndex = logicIndex;
    }

    public long getTiming() {
        return timing;
    }

    public void setTiming(long timing) {
        this.timing = timing;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public int getHeaerFlag() {
        return heaerFlag;
    }

    public void setHeaerFlag(int heaerFlag) {
        this.heaerFlag = heaerFlag;
    }

    public int getUrgentFlag() {
        return urgentFlag;
    }

    public void setUrgentFlag(int urgentFlag) {
        this.urgentFlag = urgentFlag;
    }

    public int getSecrecyFlag() {
        return secrecyFlag;
    }

    public void setSecrecyFlag(int secrecyFlag) {
        this.secrecyFlag = secrecyFlag;
    }

    public int getSaveFlag() {
        return saveFlag;
    }

    public void setSaveFlag(int saveFlag) {
        this.saveFlag = saveFlag;
    }

    public int getResourceFlag() {
        return resourceFlag;
    }

    public void setResourceFlag(int resourceFlag) {
        this.resourceFlag = resourceFlag;
    }
}
