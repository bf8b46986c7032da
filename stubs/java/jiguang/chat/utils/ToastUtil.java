/** Stand-in for the IM chat UI kit's toast helper: a plain short Toast. Only the members this app calls. */
package jiguang.chat.utils;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {
    private ToastUtil() {
    }

    public static void shortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
