package com.welvitor.zsmart.datamall.app.bean;

import java.util.List;

/**
 * System parameter answer read for an iPoint lookup; the first entry's value is a JSON text.
 */
public class IpointBean {

    private List<ResultListBean> resultList;

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<ResultListBean> resultList) {
        this.resultList = resultList;
    }

    public static class ResultListBean {

        private String code;
        private String value;
        private String valueLocal;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getValueLocal() {
            return valueLocal;
        }

        public void setValueLocal(String valueLocal) {
            this.valueLocal = valueLocal;
        }
    }
}
