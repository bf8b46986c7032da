package com.jalrolin.diver.utils;

public class YqbTools {

    /** The server's code of a plate colour shown in Chinese; an unknown text is returned as it is. */
    public static String 中文车牌颜色转英文车牌颜色(String color) {
        switch (color) {
            case "蓝色":
                return "BLUE";
            case "黄色":
                return "YELLOW";
            case "黑色":
                return "BLACK";
            case "白色":
                return "WHITE";
            case "绿色":
                return "GREEN";
            default:
                return color;
        }
    }
}
