/*
 * Tests the home order list's adapter inside MainActivity, where the RecyclerView is the view of a
 * child fragment of the first fragment. row builds the home screen on first use and waits for the
 * five fixture orders, so each test works on a single home screen. The public static helpers wait
 * for the next started activity, an alert message or a toast. Each also requires that no progress
 * dialog is still showing. Button four's action follows the order's car state, the driver's party
 * authorisations and the checks of the take-order chain.
 */
package com.jalrolin.diver.myOrder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.*;
import com.jalrolin.diver.*;
import com.jalrolin.diver.base.MainActivity;
import com.jalrolin.diver.bean.home.HomeOrderBean;
import com.jalrolin.diver.home.activity.*;
import com.jalrolin.diver.login.activity.*;
import com.jalrolin.diver.mine.activity.BankCardActivity;
import com.jalrolin.diver.myOrder.activity.*;
import com.jalrolin.diver.utils.DiverAuthenticationTools;
import com.vondear.rxtool.RxSPTool;
import java.util.stream.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SubscribeOrderAdapterTest extends AppTestSupport {
    static final int FOUR = R.id.u_order_bottom_btn_four;
    private ActivityController<MainActivity> home;
    private RecyclerView list;

    private View row(int i) {
        // A null list marks the first call; later calls reuse the same MainActivity and
        // RecyclerView.
        if (list == null) {
            home = Robolectric.buildActivity(MainActivity.class).setup();
            list = (RecyclerView) home.get().getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                    .getFragments().stream().filter(f -> f.getView() instanceof RecyclerView).findFirst().get().getView();
            waitFor(() -> list.getAdapter().getItemCount() == 5);
        }
        list.scrollToPosition(i);
        waitFor(() -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private String text(int i, int id) {
        return ((TextView) row(i).findViewById(id)).getText().toString();
    }

    private void tap(int i) {
        row(i).findViewById(FOUR).performClick();
    }

    public static Intent next(Class<?> c) {
        Intent[] it = {null};
        // The one-element array lets the lambda keep the intent it polled. Reading the
        // application's shadow sees activities started from any context, not just from one
        // activity.
        waitFor(() -> (it[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(c.getName(), it[0].getComponent().getClassName());
        // A start must not leave a progress dialog showing.
        assertFalse(loading());
        return it[0];
    }

    public static boolean loading() {
        // Looks through every dialog shown so far and counts only ProgressDialog instances still
        // showing.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    public static AlertDialog dialog(String msg) {
        waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // String.valueOf turns a missing message into "null" instead of failing on toString.
            return d != null && msg.equals(String.valueOf(shadowOf(d).getMessage())) && !loading();
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static void toast(String t) {
        waitFor(() -> t.equals(ShadowToast.getTextOfLatestToast()) && !loading());
    }

    public static void auth(String p) {
        Intent it = next(AuthWebActivity.class);
        // The authorisation intent must carry driver 1's mobile, name and ID, jdAut 1 and the
        // given party ID. Its URL must equal getAuthUrl built from those same values.
        assertEquals("13800000001 张伟 130203198506120030 1 " + p + " " + DiverAuthenticationTools.getAuthUrl("张伟", "130203198506120030", "13800000001", p),
                Stream.of("mobile", "username", "id", "jdAut", "partyId", "url").map(it::getStringExtra).collect(Collectors.joining(" ")));
    }

    public static void order(Class<?> c, String key, String id) {
        // Order screens receive the row's HomeOrderBean.RowsBean under the given key; only its
        // demindId is compared.
        assertEquals(id, ((HomeOrderBean.RowsBean) next(c).getSerializableExtra(key)).getDemindId());
    }

    public static void carInfo() {
        Intent it = next(ChangeCarInfoAct.class);
        assertEquals("F D1005", it.getStringExtra("type") + " " + it.getStringExtra("demindId"));
    }

    /** D1002 (one manager) and D1003 (none) takeable too. */
    public static JSONObject takeable(JSONObject d) {
        d.getJSONObject("carStates").fluentPut("D1002", "C").put("D1003", "C");
        // Returns the auth map rather than the driver so a test can revoke a party later, as
        // takeOrderChainStopsAtEachCheck does with P01.
        return d.getJSONObject("auth").fluentPut("P02", "1").fluentPut("P03", "1");
    }

    @Test
    public void rowsShowOrderAndButtonFourByCarState() {
        assertEquals("青岩钢铁集团有限公司|装货时间:2026-12-18|12-20|青岩钢铁一号厂区|天津港北疆仓储站|螺纹钢:|30吨|120元/吨|查看详情|我要接单",
                IntStream.of(R.id.tv_push_time, R.id.tv_load_time_start, R.id.tv_load_time_end, R.id.tv_ship_city, R.id.tv_receive_city,
                        R.id.tv_goods, R.id.tv_totle_weight, R.id.tv_freight, R.id.u_order_bottom_btn_three, FOUR)
                        .mapToObj(id -> text(0, id)).collect(Collectors.joining("|")));
        // Row 0 shows the pay-state icon, and its details button opens the wait-take detail screen
        // with order D1001.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.iv_pay_state).getVisibility());
        row(0).findViewById(R.id.u_order_bottom_btn_three).performClick();
        order(OrderDetailWaitTakeActivity.class, "order", "D1001");

        // Row 2 needs party P03 authorised and row 3 is pending review with its button disabled.
        // Row 4 has no pay icon and goes to car-info editing for D1005 with type F.
        tap(2);
        auth("P03");
        assertEquals("待审核", text(3, FOUR));
        assertFalse(row(3).findViewById(FOUR).isEnabled());
        assertNotEquals(View.VISIBLE, row(4).findViewById(R.id.iv_pay_state).getVisibility());
        tap(4);
        carInfo();
    }

    @Test
    public void addCertificationPostsAddcar() {
        JSONObject cars = server.driver("tk-driver-1").getJSONObject("carStates");
        // Setting D1003 to D is what gives row 2 its add-certification action.
        cars.put("D1003", "D");
        tap(1);
        // Row 1 first requires authorisation for P02, after which D1002 is expected to read B.
        auth("P02");
        assertEquals("B", cars.get("D1002"));
        tap(2);
        // The certification request succeeds and D1003 moves to G.
        toast("认证成功，请等待审核");
        assertEquals("G", cars.get("D1003"));
    }

    @Test
    public void takeOrderChainStopsAtEachCheck() {
        JSONObject d = server.driver("tk-driver-1"), auth = takeable(d);
        // A vehicleState of A in shared preferences stops any take with an alert; clearing it lets
        // the chain go on.
        RxSPTool.putString(app, "vehicleState", "A");
        tap(0);
        dialog("当前已有运输中的运单,请先完成运输");
        RxSPTool.putString(app, "vehicleState", "");
        tap(0);
        // Once takeable, D1001 opens manager choice and D1002 opens the start screen under key
        // hobrb. D1003 gets the toast about failing to get managers.
        order(ChoiceManagerActivity.class, "order", "D1001");
        tap(1);
        order(TranStateStartActivity.class, "hobrb", "D1002");
        tap(2);
        toast("获取经理人失败");
        // Each later step breaks one more precondition for row 0, so the chain stops at the next
        // check in turn. Those checks are the manager list, the bank-card lookup, an empty card
        // list, the certification state and then the P01 authorisation.
        server.order("D1001").remove("managers");
        tap(0);
        toast("经理人信息获取失败");
        d.remove("bankCards");
        tap(0);
        toast("银行卡信息获取失败");
        d.put("bankCards", new JSONArray());
        tap(0);
        // The empty-card alert's confirm button leads to the bank-card screen.
        dialog("请先绑定银行卡").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        next(BankCardActivity.class);
        d.put("certState", "A");
        tap(0);
        dialog("实名认证信息正在审核,该功能暂时不能使用。");
        // certState A is refused with an alert, while N opens the real-name form and shows a
        // toast.
        d.put("certState", "N");
        tap(0);
        next(ApproveDiverInfoActivity.class);
        toast("您还未通过实名认证，请填写实名认证信息");
        // Revoking P01 through the map takeable returned makes row 0 ask for that party's
        // authorisation.
        auth.put("P01", "0");
        tap(0);
        auth("P01");
    }

    @Test
    public void answerAfterCloseIsDropped() {
        // Row 0 is loaded first so the tap inside tapThenClose hits a bound row.
        row(0);
        assertNull(tapThenClose(() -> tap(0), home));
    }
}
