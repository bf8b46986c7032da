package com.jalrolin.diver;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.jalrolin.diver.login.model.LoginModel;
import com.jalrolin.server.FreightServer;
import com.vondear.rxtool.RxAppTool;
import com.vondear.rxtool.RxSPTool;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the stand-in server (at the server_url setting) from its seed and logs driver 1 in, as the
 * app stores a logged-in user.
 */
public abstract class AppTestSupport {
    protected Application app;
    protected FreightServer server;

    @Before
    public void startServer() throws ReflectiveOperationException {
        // A fresh EventBus, so that screens of earlier tests no longer receive events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        app = RuntimeEnvironment.getApplication();
        server = FreightServer.start(Uri.parse(app.getString(R.string.server_url)).getPort());
        server.reset();
        login("tk-driver-1");
    }

    protected void login(String token) {
        LoginModel.DataBean user = JSON.parseObject(server.driver(token).toJSONString(), LoginModel.DataBean.class);
        RxSPTool.putString(app, RxAppTool.getAppName(app), JSON.toJSONString(user));
    }

    /** Taps with each request answered at once, closes the screen before the answer is delivered, and returns what was then started. */
    protected Intent tapThenClose(Runnable tap, ActivityController<?> screen) {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        try {
            tap.run();
            screen.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
            return shadowOf(app).getNextStartedActivity();
        } finally {
            RxJavaPlugins.reset();
        }
    }

    /** Runs the main looper until the server's answers have arrived and condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in 10 s");
    }
}
