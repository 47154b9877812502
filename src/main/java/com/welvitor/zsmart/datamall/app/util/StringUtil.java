package com.welvitor.zsmart.datamall.app.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.bean.AcctBalanceList;
import com.welvitor.zsmart.datamall.app.bean.Constants;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

/**
 * String checks, phone number normalisation, privilege lookups and number formatting.
 */
public class StringUtil {

    /**
     * Minutes with one decimal, e.g. 1.5f gives "1.5 Min".
     */
    public static final DecimalFormat MIN_FORMAT = new DecimalFormat("0.0 Min",
            DecimalFormatSymbols.getInstance(Locale.ENGLISH));

    private static final String COUNTRY_CODE = Constants.PREFIX;

    /**
     * True for null and "", false for anything else, blanks and the text "null" included.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * True when the stored privilege level of the code is "0" (hidden).
     */
    public static boolean isZero(String privilegeCode) {
        return Constants.Privilege_Hide.equals(getPrivilegeNb(privilegeCode));
    }

    /**
     * The privilege level ("0" hide, "1" show, "2" operate) that the privilege list stored under
     * the code; never null.
     */
    public static String getPrivilegeNb(String privilegeCode) {
        // A code the privilege list did not name (or a list that failed to load) reads as "1":
        // the entry is shown, but the gates that require "2" do not open.
        return AppContext.get(privilegeCode, Constants.Privilege_Show);
    }

    /**
     * The international form "263" + national number. Formatting characters are dropped first;
     * a leading "00263", "263" or "0" is taken as the prefix. Empty input gives "".
     * "0771 000-001" and "+263771000001" both give "263771000001".
     */
    public static String dealWithPrefixOfMsisdn(String number) {
        // Only digits go on, so "+", spaces and dashes do not affect the prefix checks.
        String digits = getNumberString(number);
        if (isEmpty(digits)) {
            return "";
        }
        // Must come before the "0" check. Otherwise "00263771000001" would become
        // "2630263771000001".
        if (digits.startsWith("00" + COUNTRY_CODE)) {
            return digits.substring(2);
        }
        // Any digits starting with the country code count as already international.
        if (digits.startsWith(COUNTRY_CODE)) {
            return digits;
        }
        if (digits.startsWith("0")) {
            return COUNTRY_CODE + digits.substring(1);
        }
        // No prefix at all: "771000001" gives "263771000001".
        return COUNTRY_CODE + digits;
    }

    /**
     * The national part of a number, without "263"; "" when the input holds no digits.
     */
    public static String commonMobileNumber(String number) {
        String msisdn = dealWithPrefixOfMsisdn(number);
        if (isEmpty(msisdn)) {
            return "";
        }
        // For example, "0771000001" gives "771000001".
        return msisdn.substring(COUNTRY_CODE.length());
    }

    /**
     * The digits of a phone number, without spaces, dashes, brackets or "+"; "" for null.
     */
    public static String getNumberString(String raw) {
        if (raw == null) {
            return "";
        }
        // Letters go too, so "abc" gives "".
        return raw.replaceAll("[^0-9]", "");
    }

    /**
     * The list without repeated entries, in first-seen order.
     */
    public static List<String> removeRepeat(List<String> list) {
        // For example, [a, b, a] gives [a, b]. The result is a new list.
        return new ArrayList<String>(new LinkedHashSet<String>(list));
    }

    /**
     * True only for a JSON object, so that callers can call getAsJsonObject on the parse.
     */
    public static boolean isJson(String s) {
        if (isEmpty(s)) {
            return false;
        }
        try {
            // Arrays and plain values parse but give false.
            JsonElement element = new JsonParser().parse(s);
            return element.isJsonObject();
        } catch (JsonParseException e) {
            return false;
        }
    }

    /**
     * A decimal number with an optional minus sign, e.g. "12", "-3", "12.50".
     */
    public static boolean isNum(String s) {
        // "+5", "1.", ".5" and exponent forms do not match. toDecimal relies on this, so new
        // BigDecimal never gets text it cannot read.
        return s != null && s.matches("-?\\d+(\\.\\d+)?");
    }

    /**
     * A password of 6 to 16 characters.
     */
    public static boolean isPassWord(String s) {
        // Only the length is checked, both ends included, so 6 and 16 characters pass.
        return s != null && s.length() >= 6 && s.length() <= 16;
    }

    /**
     * At most two decimals, without trailing zeros or grouping: 1.5 gives "1.5", 2.0 gives "2",
     * 12.345 gives "12.35".
     */
    public static String moneyFormate(double value) {
        // Locale.ENGLISH keeps "." as the decimal point whatever the device language is.
        DecimalFormat format = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        return format.format(value);
    }

    /**
     * The texts of one usage circle: "used" (total minus what is left), "unittype", "total" and
     * "progress" (used as a whole percentage of total, 0 when total is 0).
     */
    public static HashMap<String, String> constructSummaryViewData(AcctBalanceList.SummarysBean bean) {
        BigDecimal total = toDecimal(bean.getTotal());
        BigDecimal left = toDecimal(bean.getBalance());
        BigDecimal used = total.subtract(left);
        // A balance above the total would make used negative; it counts as 0.
        if (used.signum() < 0) {
            used = BigDecimal.ZERO;
        }
        int progress = 0;
        if (total.signum() > 0) {
            // Rounded half up to a whole percentage. Total 500 and balance 125 give used 375 and
            // progress 75; total 3 and used 2 give 66.67, which becomes 67.
            progress = used.multiply(new BigDecimal(100)).divide(total, 0, BigDecimal.ROUND_HALF_UP).intValue();
        }

        HashMap<String, String> data = new HashMap<String, String>();
        data.put("used", moneyFormate(used.doubleValue()));
        data.put("unittype", isEmpty(bean.getUnitType()) ? "" : bean.getUnitType());
        data.put("total", moneyFormate(total.doubleValue()));
        // A negative balance makes used larger than total. The progress is capped at 100, but the
        // "used" text is not.
        data.put("progress", String.valueOf(Math.min(progress, 100)));
        return data;
    }

    private static BigDecimal toDecimal(String s) {
        // Null or text that is not a number counts as 0.
        return isNum(s) ? new BigDecimal(s) : BigDecimal.ZERO;
    }
}
