/*
 * Two helpers: copying a string array into a resizable list, and closing the soft keyboard for a
 * view's window.
 */
package com.jalrolin.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Utils {

    /** A list that can grow, unlike Arrays.asList. */
    public static List<String> arryToList(String[] arr) {
        // The copy also means later changes to the list never write back into arr; a null arr
        // throws NullPointerException.
        return new ArrayList<>(Arrays.asList(arr));
    }

    public static void hideInput(Context context, View view) {
        // The keyboard is hidden for whatever window the view's token names, so the view should be
        // attached for this to take effect.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
