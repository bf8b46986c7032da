package com.jalrolin.utils;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** The first 10 characters, e.g. the date of "2026-12-18 08:00:00". */
    public static String getTop10(String s) {
        return s == null ? "" : s.substring(0, Math.min(10, s.length()));
    }

    /** The last 5 characters, e.g. "12-20" of "2026-12-20". */
    public static String getEnd5(String s) {
        return s == null ? "" : s.substring(Math.max(0, s.length() - 5));
    }

    /** Drops trailing zeros of a decimal: "30.00" gives "30", "30.50" gives "30.5". */
    public static String removePoint(String s) {
        if (s == null || !s.contains(".")) {
            return s;
        }
        return s.replaceAll("0+$", "").replaceAll("\\.$", "");
    }

    /** Shows only the last four digits of a bank card number. */
    public static String getHideBankCardNum(String cardNo) {
        if (cardNo == null || cardNo.length() <= 4) {
            return cardNo;
        }
        return "**** **** **** " + cardNo.substring(cardNo.length() - 4);
    }
}
