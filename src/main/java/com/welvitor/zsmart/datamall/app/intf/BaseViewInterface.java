/*
 * Declares two no-argument hooks, initView and initData, that implementers supply.
 */
package com.welvitor.zsmart.datamall.app.intf;

public interface BaseViewInterface {
    public void initView();
    public void initData();
}
