/*
 * Tests the forgotten-password SMS step on a fresh screen built before each test. tap fills the
 * phone field et_1 and the code field et_2, then clicks a button. toast waits for a given toast
 * text, and dialog checks and closes the latest alert. idle moves the main looper's clock forward,
 * so the resend countdown can be followed without real waiting.
 */
package com.jalrolin.diver.login;

import static android.os.Looper.getMainLooper;
import static com.jalrolin.diver.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.jalrolin.diver.*;
import com.jalrolin.diver.login.activity.*;

import java.time.Duration;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ForgetSmsCodeActivityTest extends AppTestSupport {
    private static final String PHONE = "13800000001";
    private ForgetSmsCodeActivity a;

    @Before
    public void open() {
        a = Robolectric.buildActivity(ForgetSmsCodeActivity.class).setup().get();
    }

    private TextView v(int id) {
        return a.findViewById(id);
    }

    private void tap(int id, String phone, String code) {
        v(et_1).setText(phone);
        v(et_2).setText(code);
        v(id).performClick();
    }

    private void toast(String msg) {
        waitFor(() -> msg.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void dialog(String msg) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        // Dismissing before reading leaves no open alert for the next tap; the message is still
        // read from the shadow afterwards.
        d.dismiss();
        assertEquals(msg, shadowOf(d).getMessage().toString());
    }

    private String text(int id) {
        return v(id).getText().toString();
    }

    private void idle(int seconds) {
        // Robolectric's paused main looper runs delayed tasks only when its clock is moved on, and
        // that is what advances the per-second countdown.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void codeCountsDownAndOpensNewPassword() {
        tap(tvGetCheckCode, PHONE, "");
        toast("验证码已发送");
        // Sending starts a 60-second lock: the label shows the seconds left and the button is not
        // clickable.
        assertEquals("60秒后重新获取", text(tvGetCheckCode));
        assertFalse(v(tvGetCheckCode).isClickable());
        idle(30);
        assertEquals("30秒后重新获取", text(tvGetCheckCode));
        // 30 plus 31 seconds passes the 60-second mark, so the label resets and the button is
        // clickable again.
        idle(31);
        assertEquals("重新获取验证码", text(tvGetCheckCode));
        assertTrue(v(tvGetCheckCode).isClickable());

        // server.smsCode gives the code sent to this phone, and the correct code opens the
        // new-password screen with a non-empty token extra.
        tap(btn_next, PHONE, server.smsCode(PHONE));
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(NewPassWordActivity.class.getName(), i.getComponent().getClassName());
        assertFalse(i.getStringExtra("token").isEmpty());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void refusesBadPhoneAndCode() {
        // A ten-digit number and an eleven-digit one starting with 2 are both refused as phone
        // numbers. A blank code is refused once the phone is valid.
        tap(tvGetCheckCode, "1380000000", "123456");
        dialog("请输入正确的手机号");
        tap(btn_next, "23800000001", "123456");
        dialog("请输入正确的手机号");
        tap(btn_next, PHONE, " ");
        dialog("请输入验证码");

        tap(tvGetCheckCode, "13900000099", "");
        // An unregistered number is refused and the button keeps its original label, so no
        // countdown began.
        toast("该手机号未注册");
        assertEquals("获取验证码", text(tvGetCheckCode));

        tap(tvGetCheckCode, PHONE, "");
        toast("验证码已发送");
        tap(btn_next, PHONE, "12345");
        toast("验证码错误");
        // A wrong code leaves both fields as typed and starts nothing.
        assertEquals(PHONE + "/12345", text(et_1) + "/" + text(et_2));
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
