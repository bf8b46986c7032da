package com.jalrolin.utils;

public class Constant {
    /** Colour of the pull-to-refresh spinner. */
    public static final int freshColor = 0xFF2196F3;
}
