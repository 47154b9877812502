/*
 * Holds one DIY offer configuration: the offer identifiers, the attribute codes for SMS, data and
 * voice, and one list of volume and price tiers for each service. The public progress array picks
 * the current tier in each list: index 0 for voice, 1 for SMS and 2 for data. The volume and price
 * getters read the tier at that index. An index at or past a list's end yields "0" instead of a
 * tier, so callers can move progress forward without checking the upper bound.
 */
package com.welvitor.zsmart.datamall.app.bean.diy;

import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DiyConfig {
    private String diyOfferId;
    private String cvbsOfferId;
    private String cvbsOfferCode;
    private String smsAttrCode;
    private String dataAttrCode;
    private String voiceAttrCode;
    /**
     * The lists start empty rather than null, so the computed volume and price getters work before
     * any setter runs.
     */
    private List<ConfigDetail> smsDetailList = new ArrayList<ConfigDetail>();
    private List<ConfigDetail> dataDetailList = new ArrayList<ConfigDetail>();
    private List<ConfigDetail> voiceDetailList = new ArrayList<ConfigDetail>();

    private String voiceVolume;
    private String smsVolume;
    private String dataVolume;

    private String voicePrice;
    private String smsPrice;
    private String dataPrice;
    
    /**
     * Tier cursors shared by all six computed getters: voice at 0, SMS at 1, data at 2. The array
     * is public, so callers set it directly, and a negative entry makes the matching get call
     * throw IndexOutOfBoundsException.
     */
    public int[] progress = {0,0,0};
    
    public String getVoiceVolume() {
        // Example: with two voice tiers and progress[0] equal to 1, this returns the second tier's
        // volume; with progress[0] equal to 2 it returns "0".
        return voiceDetailList.size() <= progress[0] ? "0" : voiceDetailList.get(progress[0]).getVolume();
    }

    public String getSmsVolume() {
        return smsDetailList.size() <= progress[1] ? "0" : smsDetailList.get(progress[1]).getVolume();
    }

    public String getDataVolume() {
        return dataDetailList.size() <= progress[2] ? "0" : dataDetailList.get(progress[2]).getVolume();
    }

    public String getVoicePrice() {
        // Uses the same voice cursor as getVoiceVolume, so volume and price always come from the
        // same tier, and past the end both read "0".
        return voiceDetailList.size() <= progress[0] ? "0" : voiceDetailList.get(progress[0]).getPrice();
    }

    public String getSmsPrice() {
        return smsDetailList.size() <= progress[1] ? "0" : smsDetailList.get(progress[1]).getPrice();
    }

    public String getDataPrice() {
        return dataDetailList.size() <= progress[2] ? "0" : dataDetailList.get(progress[2]).getPrice();
    }

    public String getDiyOfferId() {
        return diyOfferId;
    }

    public void setDiyOfferId(String diyOfferId) {
        this.diyOfferId = diyOfferId;
    }

    public String getCvbsOfferId() {
        return cvbsOfferId;
    }

    public void setCvbsOfferId(String cvbsOfferId) {
        this.cvbsOfferId = cvbsOfferId;
    }

    public String getCvbsOfferCode() {
        return cvbsOfferCode;
    }

    public void setCvbsOfferCode(String cvbsOfferCode) {
        this.cvbsOfferCode = cvbsOfferCode;
    }

    public String getSmsAttrCode() {
        return smsAttrCode;
    }

    public void setSmsAttrCode(String smsAttrCode) {
        this.smsAttrCode = smsAttrCode;
    }

    public String getDataAttrCode() {
        return dataAttrCode;
    }

    public void setDataAttrCode(String dataAttrCode) {
        this.dataAttrCode = dataAttrCode;
    }

    public String getVoiceAttrCode() {
        return voiceAttrCode;
    }

    public void setVoiceAttrCode(String voiceAttrCode) {
        this.voiceAttrCode = voiceAttrCode;
    }

    public List<ConfigDetail> getSmsDetailList() {
        return smsDetailList;
    }

    public void setSmsDetailList(List<ConfigDetail> smsDetailList) {
        this.smsDetailList = smsDetailList;
    }

    public List<ConfigDetail> getDataDetailList() {
        return dataDetailList;
    }

    public void setDataDetailList(List<ConfigDetail> dataDetailList) {
        this.dataDetailList = dataDetailList;
    }

    public List<ConfigDetail> getVoiceDetailList() {
        return voiceDetailList;
    }

    public void setVoiceDetailList(List<ConfigDetail> voiceDetailList) {
        this.voiceDetailList = voiceDetailList;
    }


    /**
     * One tier of a service, with its volume and price kept as strings.
     */
    public static class ConfigDetail {

        String seq;  //index
        String volume;
        String price;

        public ConfigDetail() {
        }

        public ConfigDetail(String volume, String price) {
            this.volume = volume;
            this.price = price;
        }

        public String getSeq() {
            return seq;
        }

        public void setSeq(String seq) {
            this.seq = seq;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getPrice() {
            // A price that StringUtil.isEmpty reports empty comes back as "0", so the DiyConfig
            // price getters return "0" both for a missing tier and for a tier without a price.
            return StringUtil.isEmpty(price)?"0":price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }


}
