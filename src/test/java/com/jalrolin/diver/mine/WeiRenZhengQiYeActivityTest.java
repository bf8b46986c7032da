/*
 * Tests an order list screen built on a RecyclerView, with search, an empty state with a refresh
 * button, and a per-row button. The row button's effect follows the car state stored for each
 * order. Helpers find the RecyclerView inside the swipe container, poll for an expected row count
 * and scroll a row into view before reading it. They also wait for the next started activity and
 * check its class. The tests edit the fixture driver's carStates map between requests to steer
 * what the list shows and what a tap does.
 */
package com.jalrolin.diver.mine;

import static com.jalrolin.diver.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalrolin.diver.*;
import com.jalrolin.diver.login.activity.AuthWebActivity;
import com.jalrolin.diver.mine.activity.WeiRenZhengQiYeActivity;
import com.jalrolin.diver.myOrder.activity.ChangeCarInfoAct;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeiRenZhengQiYeActivityTest extends AppTestSupport {
    private ActivityController<WeiRenZhengQiYeActivity> c;
    private WeiRenZhengQiYeActivity a;
    private RecyclerView rv;

    private void open(int rows) {
        c = Robolectric.buildActivity(WeiRenZhengQiYeActivity.class).setup();
        a = c.get();
        // The id belongs to a wrapper whose first child is the swipe layout. The RecyclerView may
        // sit at index 0 or 1 there, so the first child is tested before falling back to the
        // second.
        ViewGroup swipe = (ViewGroup) ((ViewGroup) a.findViewById(main_fr_weirenzheng_rv)).getChildAt(0);
        View v = swipe.getChildAt(0);
        rv = (RecyclerView) (v instanceof RecyclerView ? v : swipe.getChildAt(1));
        rows(rows);
    }

    private void rows(int n) {
        // Loads are asynchronous, so the adapter's count is polled until it equals n.
        waitFor(() -> rv.getAdapter().getItemCount() == n);
    }

    private void search(String s) {
        ((TextView) a.findViewById(et_search)).setText(s);
        a.findViewById(bt_search).performClick();
    }

    private View row(int i) {
        // Rows off screen have no view holder; scrolling first and waiting for layout makes
        // findViewHolderForAdapterPosition return one.
        rv.scrollToPosition(i);
        waitFor(() -> rv.findViewHolderForAdapterPosition(i) != null);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private String text(int row, int id) {
        return ((TextView) row(row).findViewById(id)).getText().toString();
    }

    private void tap(int row) {
        row(row).findViewById(jiedan_renzheng).performClick();
    }

    private Intent next(Class<?> k) {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(k.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void listsSearchesAndRefreshes() {
        open(4);
        // Joining row 0's three fields with spaces lets one assertion cover the name, goods and
        // price text.
        assertEquals("磐石水泥股份有限公司 散装水泥： 120元/吨",
                text(0, tv_push_time) + " " + text(0, tv_goods) + " " + text(0, tv_totle_weight));
        search("磐石");
        rows(1);

        JSONObject states = server.driver("tk-driver-1").getJSONObject("carStates");
        // Marking D1003 and D1005 as C is what the following search expects to empty the list, so
        // the empty layout replaces the list.
        states.fluentPut("D1003", "C").put("D1005", "C");
        search("晋原");
        View empty = a.findViewById(empty_layout);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(main_fr_weirenzheng_rv).getVisibility());
        assertEquals("暂无数据", ((TextView) a.findViewById(tv_empty_des)).getText().toString());
        TextView refresh = a.findViewById(bt_add);
        assertEquals("刷新", refresh.getText().toString());
        // Moving D1003 back to B and pressing the empty state's refresh button brings that order
        // back as the first row.
        states.put("D1003", "B");
        refresh.performClick();
        waitFor(() -> empty.getVisibility() == View.GONE);
        assertEquals("晋原煤业有限公司", text(0, tv_push_time));

        c.pause();
        // Pausing must take the fragment in fl_fragment off the EventBus. After resume the list
        // reloads to three rows, one fewer than at the start, since D1005 is still C.
        assertFalse(EventBus.getDefault().isRegistered(a.getSupportFragmentManager().findFragmentById(fl_fragment)));
        c.resume();
        rows(3);
        search("磐石");
        rows(1);
    }

    @Test
    public void rowButtonFollowsCarState() {
        open(4);
        // Row 0's button gives no toast. Row 2's shows the pending-review toast, and neither tap
        // starts an activity.
        tap(0);
        assertNull(ShadowToast.getTextOfLatestToast());
        tap(2);
        assertEquals("待审核", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        // Row 3 opens car-info editing for D1005 with type F. Row 1 opens authorisation for party
        // P03 with driver 1's data and jdAut 1, and the URL's query carries the same partyId.
        tap(3);
        Intent i = next(ChangeCarInfoAct.class);
        assertEquals("F", i.getStringExtra("type"));
        assertEquals("D1005", i.getStringExtra("demindId"));
        tap(1);
        i = next(AuthWebActivity.class);
        assertEquals("13800000001|张伟|130203198506120030|1|P03", String.join("|", i.getStringExtra("mobile"),
                i.getStringExtra("username"), i.getStringExtra("id"), i.getStringExtra("jdAut"), i.getStringExtra("partyId")));
        assertEquals("P03", Uri.parse(i.getStringExtra("url")).getQueryParameter("partyId"));

        // As driver 2 the list has three rows: row 1 opens authorisation and row 2 opens car-info
        // editing with type R, so the row actions depend on the driver.
        login("tk-driver-2");
        open(3);
        tap(1);
        next(AuthWebActivity.class);
        tap(2);
        assertEquals("R", next(ChangeCarInfoAct.class).getStringExtra("type"));
    }
}
