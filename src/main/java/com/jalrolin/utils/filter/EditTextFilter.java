/*
 * Installs InputFilters on EditText fields; each method replaces the field's existing filters, so
 * calling two of them on one field keeps only the last. A filter returns null to accept an edit as
 * typed and "" to drop the inserted text, and the variants taking a name show a toast built from
 * it.
 */
package com.jalrolin.utils.filter;

import android.text.InputFilter;
import android.widget.EditText;

import com.vondear.rxtool.view.RxToast;

/**
 * Input limits of form fields; input past a limit is refused with a hint.
 */
public class EditTextFilter {

    /**
     * The plain LengthFilter cuts overlong input down silently, with no toast.
     */
    public static void filterLength(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public static void filterLength(EditText editText, String name, int maxLength) {
        editText.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            // Length after the edit is the current length minus the replaced span plus the
            // inserted span, e.g. 10 characters with 2 replaced by 5 gives 10 - 2 + 5 = 13.
            if (dest.length() - (dend - dstart) + (end - start) <= maxLength) {
                return null;
            }
            RxToast.showToast(name + "最多" + maxLength + "位");
            // Drops the whole insertion instead of truncating it, so a paste that would overflow
            // adds nothing.
            return "";
        }});
    }

    /** A number of at most two decimals and not above max. */
    public static void filterDouble(EditText editText, double max, String name) {
        editText.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            // Rebuilds the text the field would hold after the edit, so the checks see the whole
            // number and not only the typed characters.
            String text = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
            if (text.isEmpty()) {
                return null;
            }
            // Requires digits with an optional point and up to two decimals: "12.", "12.5" and
            // "12.50" pass, while ".5" and "12.345" are refused without a toast.
            if (!text.matches("\\d+(\\.\\d{0,2})?")) {
                return "";
            }
            if (Double.parseDouble(text) > max) {
                RxToast.showToast(name + "不能超过" + max);
                return "";
            }
            return null;
        }});
    }

    /** Letters and Chinese characters only, at most maxLength of them. */
    public static void filterOnlyText(EditText editText, String name, int maxLength) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength), (source, start, end, dest, dstart, dend) -> {
            // Only the inserted characters are checked, after the LengthFilter has had its turn;
            // the empty string matches, so deletions pass.
            if (source.subSequence(start, end).toString().matches("[\\p{IsHan}A-Za-z]*")) {
                return null;
            }
            RxToast.showToast(name + "只能输入文字");
            return "";
        }});
    }
}
