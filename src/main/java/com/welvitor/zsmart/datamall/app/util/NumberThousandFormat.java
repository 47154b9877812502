/*
 * Formats a numeric string with English thousands grouping and returns any non-numeric input
 * unchanged.
 */
package com.welvitor.zsmart.datamall.app.util;

import java.text.NumberFormat;
import java.util.Locale;

public class NumberThousandFormat {
    public NumberThousandFormat() {
    }

    public static String number2Thousand(String amount) {
        NumberFormat format = NumberFormat.getInstance(Locale.ENGLISH);
        String value = amount;
        // Empty input becomes "0", so it formats to "0"; for example "1234567.5" becomes
        // "1,234,567.5".
        if (StringUtil.isEmpty(amount)) {
            value = "0";
        }

        if (StringUtil.isNum(value)) {
            return format.format(Double.parseDouble(value));
        }

        return amount;
    }
}
