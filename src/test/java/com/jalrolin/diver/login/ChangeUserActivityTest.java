/*
 * Tests the screen where a driver corrects name and ID number before authorising again. open logs
 * in as driver 2 and passes the five extras the auth screen forwards, and submit types both fields
 * and clicks OK. The cases cover the prefilled fields, refusal of blank input, and a successful
 * update that reopens the auth screen with a rebuilt URL. They also cover a server refusal that
 * keeps the screen open.
 */
package com.jalrolin.diver.login;

import static org.junit.Assert.*;
import static com.jalrolin.diver.login.AuthWebActivityTest.started;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.jalrolin.diver.AppTestSupport;
import com.jalrolin.diver.R;
import com.jalrolin.diver.login.activity.*;
import com.jalrolin.diver.utils.DiverAuthenticationTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ChangeUserActivityTest extends AppTestSupport {
    private ChangeUserActivity a;

    private void open() {
        login("tk-driver-2");
        Intent i = new Intent(app, ChangeUserActivity.class).putExtra("mobile", "13800000002")
                .putExtra("username", "李强").putExtra("id", "340202199003150025").putExtra("partyId", "P01").putExtra("jdAut", "1");
        a = Robolectric.buildActivity(ChangeUserActivity.class, i).setup().get();
    }

    private String text(int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    private void submit(String name, String id) {
        ((EditText) a.findViewById(R.id.et_username)).setText(name);
        ((EditText) a.findViewById(R.id.et_idcard_et)).setText(id);
        a.findViewById(R.id.bt_ok).performClick();
    }

    @Test
    public void savesNewIdAndReopensAuthPage() {
        open();
        assertEquals("李强/340202199003150025/13800000002",
                text(R.id.et_username) + "/" + text(R.id.et_idcard_et) + "/" + text(R.id.et_phone));
        // The phone number is shown but cannot be edited.
        assertFalse(a.findViewById(R.id.et_phone).isEnabled());

        submit("李强强", "340202199003150024");
        // Submission completes asynchronously, so the screen finishing is the signal to read the
        // server record.
        waitFor(() -> a.isFinishing());
        JSONObject d = server.driver("tk-driver-2");
        assertEquals("李强强/340202199003150024", d.getString("contactName") + "/" + d.getString("idCard"));
        // The most recent dialog must no longer be showing once the request is done.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The new auth intent carries the edited name and ID, and its url must equal getAuthUrl
        // built from them, so a URL left with the old values fails.
        assertEquals("AuthWebActivity 13800000002 李强强 340202199003150024 P01 1 " + DiverAuthenticationTools.getAuthUrl(
                "李强强", "340202199003150024", "13800000002", "P01"), started(a, "mobile", "username", "id", "partyId", "jdAut", "url"));
    }

    @Test
    public void emptyFieldsAreRefused() {
        open();
        // A name of one space is refused like an empty one, and the name is checked before the ID
        // number.
        submit(" ", "340202199003150024");
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        submit("李强", "");
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void refusedUpdateShowsServerMessage() {
        open();
        // Replacing the stored token is expected to get the update refused with the login-required
        // toast.
        server.driver("tk-driver-2").put("token", "expired");
        submit("李强", "340202199003150024");
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
        // A refused update starts no other activity.
        assertEquals("none", started(a));
    }
}
