/** Stand-in for the RxTool utility library's activity helper: starts and finishes activities. Only the members this app calls. */
package com.vondear.rxtool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class RxActivityTool {
    private RxActivityTool() {
    }

    public static void skipActivity(Context context, Class<?> goal, Bundle bundle) {
        Intent intent = new Intent(context, goal);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void finishActivity() {
        for (int i = RxTool.ACTIVITIES.size() - 1; i >= 0; i--) {
            Activity activity = RxTool.ACTIVITIES.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
                return;
            }
        }
    }
}
