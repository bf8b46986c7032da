package com.jalrolin.utils;

public class PhoneNumUtil {

    /** An 11-digit mainland mobile number. */
    public static boolean isMobile(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
