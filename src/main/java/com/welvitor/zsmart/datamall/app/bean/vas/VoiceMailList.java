/*
 * Wraps a voice mail list; the getter returns a new empty list when none was set, so callers never
 * get null.
 */
package com.welvitor.zsmart.datamall.app.bean.vas;

import java.util.ArrayList;
import java.util.List;

public class VoiceMailList {


    private List<VoiceMail> voicemailList;

    public List<VoiceMail> getVoicemailList() {
        // A list returned for the null case is not stored, so items added to it are lost.
        return voicemailList != null?voicemailList: new ArrayList<VoiceMail>();
    }

    public void setVoicemailList(List<VoiceMail> voicemailList) {
        this.voicemailList = voicemailList;
    }
}
