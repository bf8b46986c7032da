package com.jalrolin.utils;

public class PlantNumberUtil {

    /** A mainland plate: province, letter, then five (or six, new energy) letters or digits. */
    public static boolean check(String plate) {
        return plate != null && plate.matches("[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼][A-HJ-NP-Z][A-HJ-NP-Z0-9]{4,5}[A-HJ-NP-Z0-9挂学警]");
    }
}
