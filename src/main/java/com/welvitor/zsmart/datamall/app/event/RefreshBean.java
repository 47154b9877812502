/*
 * Pairs an int type with a finish flag. The three static ints give type values 1, 2 and 3, but the
 * constructor accepts any int.
 */
package com.welvitor.zsmart.datamall.app.event;

public class RefreshBean {
      public static int HOME_ACCOUNT_INFO=1;
      public static int MY_PROFILE=2;
      public static int MY_BILL=3;
      public int type;
      public boolean  isFinish;

    public RefreshBean(int type, boolean isFinish) {
        this.type = type;
        this.isFinish = isFinish;
    }
}
