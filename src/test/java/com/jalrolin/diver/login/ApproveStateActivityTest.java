/*
 * Robolectric tests for the approval-state screen. Each case launches the screen through its
 * static start helper from a throwaway host activity. It then closes the screen or posts a
 * RealNameApproveResult on the default EventBus, and checks with the shared started helper which
 * activity comes next. The code passed to start, LOGIN_CODE or MAIN_CODE, decides whether closing
 * goes on to the main screen.
 */
package com.jalrolin.diver.login;

import static com.jalrolin.diver.login.activity.ApproveStateActivity.*;
import static org.junit.Assert.*;
import static com.jalrolin.diver.login.AuthWebActivityTest.started;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.jalrolin.diver.AppTestSupport;
import com.jalrolin.diver.R;
import com.jalrolin.diver.bean.eventBus.RealNameApproveResult;
import com.jalrolin.diver.login.activity.*;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApproveStateActivityTest extends AppTestSupport {

    /**
     * Replays the intent that start queued on the host into a real build of the activity, so the
     * screen receives exactly the extras start writes. The host itself is never shown.
     */
    private ActivityController<ApproveStateActivity> open(int code) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ApproveStateActivity.start(host, code);
        return Robolectric.buildActivity(ApproveStateActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    @Test
    public void closeOpensMainOnlyAfterLogin() {
        for (int code : new int[] {LOGIN_CODE, MAIN_CODE}) {
            var c = open(code);
            c.get().findViewById(R.id.bt_close).performClick();
            assertTrue(c.get().isFinishing());
            // Arriving with LOGIN_CODE, closing goes on to the main screen. From MAIN_CODE the
            // screen only finishes, so started reports none.
            assertEquals(code == LOGIN_CODE ? "MainActivity" : "none", started(c.get()));
            // Destroying each controller inside the loop keeps the first instance from living on
            // into the second pass.
            c.destroy();
        }
    }

    @Test
    public void passedReviewOpensMain() {
        var c = open(MAIN_CODE);
        EventBus.getDefault().post(new RealNameApproveResult(true));
        assertEquals("审核通过", ShadowToast.getTextOfLatestToast());
        assertEquals("MainActivity", started(c.get()));
        assertTrue(c.get().isFinishing());
        c.destroy();
    }

    @Test
    public void failedReviewOpensRealNameForm() {
        // Logging in as driver 3 supplies the phone and name the form must be opened with.
        login("tk-driver-3");
        var c = open(LOGIN_CODE);
        EventBus.getDefault().post(new RealNameApproveResult(false));
        assertTrue(c.get().isFinishing());
        // The screen is already finishing before the form's start appears, so the start is polled
        // for rather than read at once.
        waitFor(() -> shadowOf(c.get()).peekNextStartedActivity() != null);
        assertEquals("ApproveDiverInfoActivity 13800000003 王磊", started(c.get(), "phone", "username"));
        c.destroy();
    }
}
