/*
 * Tests the authorisation web screen by building its intent the way callers do, from a fixture
 * driver's server record and the URL from DiverAuthenticationTools.getAuthUrl. A test acts out the
 * user's answer by posting the loaded URL's query parameters to the server's /auth/consent
 * endpoint. It then taps the title's right text and reads where the screen went. started turns the
 * next started activity and the chosen extras into one string, and the other login tests import
 * it.
 */
package com.jalrolin.diver.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.jalrolin.diver.AppTestSupport;
import com.jalrolin.diver.R;
import com.jalrolin.diver.login.activity.*;
import com.jalrolin.diver.utils.DiverAuthenticationTools;
import com.jalrolin.model.EventBaseModel;

import okhttp3.*;
import org.greenrobot.eventbus.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuthWebActivityTest extends AppTestSupport {
    /**
     * Holds the last event caught by on while this test object is registered on the EventBus. Only
     * consentThenCloseReportsSuccess registers, and only around the close.
     */
    private EventBaseModel posted;

    @Subscribe
    public void on(EventBaseModel e) {
        posted = e;
    }

    /**
     * Logs in as token first, then copies name, ID number and mobile from that driver's server
     * record, so the extras and the URL match what the server holds.
     */
    private AuthWebActivity open(String token, String partyId, String jdAut) {
        login(token);
        JSONObject d = server.driver(token);
        String n = d.getString("contactName"), id = d.getString("idCard"), m = d.getString("mobile");
        Intent i = new Intent(app, AuthWebActivity.class).putExtra("mobile", m).putExtra("username", n)
                .putExtra("id", id).putExtra("partyId", partyId).putExtra("jdAut", jdAut)
                .putExtra("url", DiverAuthenticationTools.getAuthUrl(n, id, m, partyId));
        return Robolectric.buildActivity(AuthWebActivity.class, i).setup().get();
    }

    private WebView web(AuthWebActivity a) {
        // The WebView has no id of its own; it is the first child of the auth_web_line container.
        return (WebView) ((ViewGroup) a.findViewById(R.id.auth_web_line)).getChildAt(0);
    }

    private String close(AuthWebActivity a, String... keys) {
        a.findViewById(R.id.utils_title_right_text).performClick();
        waitFor(() -> a.isFinishing());
        return started(a, keys);
    }

    static String started(Activity a, String... keys) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Reduces the component to its simple class name by dropping everything up to the last
        // dot, so com.x.MainActivity becomes MainActivity. It gives none when nothing was started.
        // getNextStartedActivity consumes the intent, so the next call sees the following start.
        String s = i == null ? "none" : i.getComponent().getClassName().replaceAll(".*\\.", "");
        for (String k : keys) {
            // Each requested extra is appended after a space, in the order given. i is read here
            // without a check, so callers pass keys only when they expect a start.
            s += " " + i.getStringExtra(k);
        }
        return s;
    }

    private void consent(AuthWebActivity a) throws Exception {
        // Posts back every query parameter of the URL the WebView last loaded, in place of the
        // page's own consent submission.
        Uri u = Uri.parse(shadowOf(web(a)).getLastLoadedUrl());
        var form = new FormBody.Builder();
        for (String k : u.getQueryParameterNames()) {
            form.add(k, u.getQueryParameter(k));
        }
        // The call runs synchronously and its response is closed at once; only the server-side
        // effect matters.
        new OkHttpClient().newCall(new Request.Builder().url(app.getString(R.string.server_url) + "/auth/consent")
                .post(form.build()).build()).execute().close();
    }

    @Test
    public void consentThenCloseReportsSuccess() throws Exception {
        AuthWebActivity a = open("tk-driver-1", "P03", "1");
        assertEquals(a.getIntent().getStringExtra("url"), shadowOf(web(a)).getLastLoadedUrl());
        consent(a);
        // After consent, the driver's auth map records "1" for party P03.
        assertEquals("1", server.driver("tk-driver-1").getJSONObject("auth").get("P03"));
        // Registering only around the close means posted holds the event that closing emits.
        EventBus.getDefault().register(this);
        assertEquals("none", close(a));
        EventBus.getDefault().unregister(this);
        assertEquals("true 司机授权成功", posted.isOk() + " " + posted.getKey());
    }

    @Test
    public void refusedConsentOpensChangeUser() throws Exception {
        // Same consent flow as above, but for driver 2 and P01 the close opens the change-user
        // screen. Every original extra is carried over and read in the order mobile, username, id,
        // partyId, jdAut.
        AuthWebActivity a = open("tk-driver-2", "P01", "1");
        consent(a);
        assertEquals("ChangeUserActivity 13800000002 李强 340202199003150025 P01 1",
                close(a, "mobile", "username", "id", "partyId", "jdAut"));
    }

    @Test
    public void authorisedRoutesByCertState() {
        // Without a consent step, driver 1 with P01 just finishes. Driver 2 with P02 is sent to
        // the real-name form with its phone, name and idcard extras, plus a toast about missing
        // real-name data.
        assertEquals("none", close(open("tk-driver-1", "P01", null)));
        assertEquals("ApproveDiverInfoActivity 13800000002 李强 340202199003150025",
                close(open("tk-driver-2", "P02", null), "phone", "username", "idcard"));
        assertEquals("您还未填写实名认证信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void waitingReloadsThePage() {
        AuthWebActivity a = open("tk-driver-1", "P03", null);
        WebView first = web(a);
        // Blanking the page first gives the wait a meaning: it passes only once the click has
        // reloaded the original url into this same WebView.
        first.loadUrl("about:blank");
        a.findViewById(R.id.utils_title_right_text).performClick();
        waitFor(() -> a.getIntent().getStringExtra("url").equals(shadowOf(first).getLastLoadedUrl()));
        // The reload must reuse the existing WebView rather than add a second one, and the screen
        // stays open.
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.auth_web_line)).getChildCount());
        assertFalse(a.isFinishing());
    }

    @Test
    public void withoutExtrasFinishes() {
        // Built with no extras at all, the screen shows the data-error toast and finishes at once.
        AuthWebActivity a = Robolectric.buildActivity(AuthWebActivity.class).setup().get();
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
