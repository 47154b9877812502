package com.welvitor.zsmart.datamall.app.bean;

import com.welvitor.zsmart.datamall.app.bean.vas.CfInfo;

import java.util.List;

/**
 * System parameter answer read for an iPoint lookup; the first entry's value is a JSON text.
 */
public class IpointBean {

    /**
     * Null when the answer has no resultList. Only the first entry's value holds the JSON text.
     */
    private List<CfInfo> resultList;

    public List<CfInfo> getResultList() {
        return resultList;
    }

    public void setResultList(List<CfInfo> resultList) {
        this.resultList = resultList;
    }
}
