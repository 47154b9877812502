/*
 * Carries one payload, chosen by which constructor runs: an int position, a boolean refresh flag
 * or a refresh string. The other two fields keep Java defaults, so new MyEventBusBean(true) leaves
 * position at 0 and myRefresh at null.
 */
package com.welvitor.zsmart.datamall.app.event;

public class MyEventBusBean {
    public int     position;
    public boolean toRefresh;
    public String  myRefresh;

    public MyEventBusBean(int position) {
        this.position = position;
    }

    public MyEventBusBean(boolean toRefresh) {
        this.toRefresh = toRefresh;
    }

    public MyEventBusBean(String myRefresh) {
        this.myRefresh = myRefresh;
    }
}
