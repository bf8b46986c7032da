package com.jalrolin.Content;

/**
 * Choices of the vehicle form; a choice is sent as its 1-based position.
 */
public class CommContent {
    public static final String[] carAxises = {"1轴", "2轴", "3轴", "4轴", "5轴", "6轴"};
    public static final String[] carTypes = {"平板车", "高栏车", "厢式车", "半挂车", "自卸车"};
    public static final String[] carPlateColor = {"蓝色", "黄色", "黑色", "白色", "绿色"};
}
