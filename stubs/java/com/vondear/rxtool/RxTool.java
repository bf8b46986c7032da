/** Stand-in for the RxTool utility library's entry point: keeps the app context and tracks live activities. Only the members this app calls. */
package com.vondear.rxtool;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class RxTool {
    private static Context context;
    private static Application registeredOn;
    static final List<Activity> ACTIVITIES = new ArrayList<>();

    private RxTool() {
    }

    public static void init(Context ctx) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
        if (context instanceof Application && registeredOn != context) {
            registeredOn = (Application) context;
            registeredOn.registerActivityLifecycleCallbacks(new Tracker());
        }
    }

    public static Context getContext() {
        if (context == null) {
            // Throws IllegalStateException when init was never called; the library throws
            // NullPointerException here.
            throw new IllegalStateException("RxTool.init(context) was not called");
        }
        return context;
    }

    private static final class Tracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            ACTIVITIES.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ACTIVITIES.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
