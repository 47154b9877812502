package com.welvitor.zsmart.datamall.app.bean;

/**
 * Answer of the auto-login check: register "1" when the number is registered, loginFlag "1" when
 * it logs in automatically and "0" when it does not.
 */
public class LoginRegisterInfo {

    /**
     * Both flags are text codes, not booleans. A field absent from the answer stays null and
     * matches neither "1" nor "0".
     */
    private String register;
    private String loginFlag;

    public String getRegister() {
        return register;
    }

    public void setRegister(String register) {
        this.register = register;
    }

    public String getLoginFlag() {
        return loginFlag;
    }

    public void setLoginFlag(String loginFlag) {
        this.loginFlag = loginFlag;
    }
}
