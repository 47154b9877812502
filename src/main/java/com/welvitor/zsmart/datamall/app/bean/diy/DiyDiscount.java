/*
 * Holds discount percentages for voice, SMS and data, and turns each into a price multiplier when
 * it is read.
 */
package com.welvitor.zsmart.datamall.app.bean.diy;

public class DiyDiscount {

    private double voiceDiscRatio; 
    private String voiceVolume;    
    private double smsDiscRatio;
    private String smsVolume;
    private double dataDiscRatio;
    private String dataVolume;

    

    public double getVoiceDiscRatio() {
    	// The stored value is a percentage offset: -20 gives 1 + (-20)/100 = 0.8, 15 gives 1.15,
    	// and the unset default 0 gives 1.0.
    	return 1 + voiceDiscRatio/100;
    }
    
    public void setVoiceDiscRatio(double voiceDiscRatio) {
        this.voiceDiscRatio = voiceDiscRatio;
    }

    public double getSmsDiscRatio() {
    	return 1 + smsDiscRatio/100;
    }

    public void setSmsDiscRatio(double smsDiscRatio) {
        this.smsDiscRatio = smsDiscRatio;
    }

    public double getDataDiscRatio() {
    	return 1 + dataDiscRatio/100;
    }

    public void setDataDiscRatio(double dataDiscRatio) {
        this.dataDiscRatio = dataDiscRatio;
    }


}
