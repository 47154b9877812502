package com.welvitor.zsmart.datamall.app.bean;

/**
 * A result carried in a success body; errorCode "0" means the operation succeeded.
 */
public class CommonResult {

    /**
     * Kept as text, so compare it with "0". A missing errorCode reads as null, not as success.
     */
    private String errorCode;
    private String errorDetail;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }
}
