/*
 * Drives the waiting-order detail screen against the server. open builds the screen for one order
 * id and waits for its details, rows flattens a section into "title=value;" pairs, and helpers
 * imported from SubscribeOrderAdapterTest check what each tap led to. Tests change the server's
 * JSON for the driver or the order between taps, so each tap on the bottom button runs through the
 * screen's checks again. The test instance also registers on EventBus briefly to catch the event a
 * tap posts.
 */
package com.jalrolin.diver.home;

import static com.jalrolin.diver.myOrder.SubscribeOrderAdapterTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.*;

import com.alibaba.fastjson.*;
import com.jalrolin.diver.*;
import com.jalrolin.diver.bean.home.HomeOrderBean;
import com.jalrolin.diver.home.activity.*;
import com.jalrolin.diver.mine.activity.BankCardActivity;
import com.jalrolin.diver.myOrder.activity.*;
import com.jalrolin.model.EventBaseModel;
import com.vondear.rxtool.RxSPTool;

import org.greenrobot.eventbus.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailWaitTakeActivityTest extends AppTestSupport {
    private ActivityController<OrderDetailWaitTakeActivity> screen;
    private OrderDetailWaitTakeActivity page;
    /**
     * Last event received by on, as key followed by message; set only while the test is
     * registered.
     */
    private String event;

    /**
     * The order passed in carries only its id, so the details shown must come from the server.
     */
    private TextView open(String demindId) {
        HomeOrderBean.RowsBean o = new HomeOrderBean.RowsBean();
        o.setDemindId(demindId);
        screen = Robolectric.buildActivity(OrderDetailWaitTakeActivity.class,
                new Intent(app, OrderDetailWaitTakeActivity.class).putExtra("order", o)).setup();
        page = screen.get();
        // Waiting for both the filled time row and the closed loading dialog keeps later taps from
        // racing the first load.
        waitFor(() -> rows(R.id.ll_section2).startsWith("运输时间=2026") && !loading());
        return (TextView) ((LinearLayout) page.findViewById(R.id.ll_bottom_bar)).getChildAt(0);
    }

    private String rows(int id) {
        LinearLayout s = page.findViewById(id);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.getChildCount(); i++) {
            // Each row needs tv_title and tv_value text views, or a NullPointerException fails the
            // test.
            b.append(((TextView) s.getChildAt(i).findViewById(R.id.tv_title)).getText()).append('=')
                    .append(((TextView) s.getChildAt(i).findViewById(R.id.tv_value)).getText()).append(';');
        }
        return b.toString();
    }

    /**
     * Public and annotated so EventBus can deliver to this instance while it is registered.
     */
    @Subscribe
    public void on(EventBaseModel e) {
        event = e.getKey() + e.getMsg();
    }

    @Test
    public void detailShowsOrderMenuAndCloses() {
        TextView b = open("D1001");
        // Expected text shows the formatting: tonnage keeps "30.00", and the time row joins the
        // full start date with only the month and day of the end date.
        assertEquals("货物类型=螺纹钢;货物总吨数=30.00吨;经理人=2位;", rows(R.id.ll_section1));
        assertEquals("运输时间=2026-12-18 —— 12-20;卸货时间=2026-12-21 12:00:00;运单编号=YD202612180001;装货地备注=需篷布遮盖，限高4米;",
                rows(R.id.ll_section2));
        assertEquals("未承运", ((TextView) page.findViewById(R.id.tv_order_state)).getText().toString());
        assertEquals("我要接单", b.getText().toString());
        shadowOf(page).clickMenuItem(R.id.action_share);
        assertArrayEquals(new String[]{"微信好友", "微信朋友圈", "QQ"}, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
        shadowOf(page).clickMenuItem(R.id.action_service_customer);
        Intent dial = shadowOf(page).getNextStartedActivity();
        // Action and number are compared as one string, so a failure shows both.
        assertEquals(Intent.ACTION_DIAL + " tel:" + app.getString(R.string.service_phone), dial.getAction() + " " + dial.getDataString());
        // The close event must finish the screen synchronously, because isFinishing is checked
        // right after.
        EventBus.getDefault().post(new EventBaseModel(true, "关闭待接单详情页", ""));
        assertTrue(page.isFinishing());
    }

    @Test
    public void bottomButtonByCarState() {
        // Later assertions read cars after taps and expect it to show the car states the server
        // records.
        JSONObject cars = server.driver("tk-driver-1").getJSONObject("carStates");
        TextView b = open("D1002");
        assertEquals("运输时间=2026-12-18 —— 12-20;运单编号=YD202612180002;装货地备注=罐车运输;", rows(R.id.ll_section2));
        // D1002 first shows "添加认证"; after the tap the server is expected to hold "B" for it.
        assertEquals("添加认证", b.getText().toString());
        b.performClick();
        auth("P02");
        assertEquals("B", cars.get("D1002"));
        open("D1002").performClick();
        auth("P02");
        // With "D" stored for D1003 the tap ends in a success toast and state "G", after which a
        // reopened screen shows "待审核" with the button disabled.
        cars.put("D1003", "D");
        open("D1003").performClick();
        toast("认证成功，请等待审核");
        assertEquals("G", cars.get("D1003"));
        b = open("D1003");
        assertEquals("待审核", b.getText().toString());
        assertFalse(b.isEnabled());
        open("D1005").performClick();
        carInfo();
    }

    @Test
    public void takeOrderChainStopsAtEachCheck() {
        JSONObject d = server.driver("tk-driver-1"), auth = takeable(d);
        open("D1002").performClick();
        order(TranStateStartActivity.class, "hobrb", "D1002");
        // D1003 stops at the manager lookup with "获取经理人失败".
        open("D1003").performClick();
        toast("获取经理人失败");
        TextView b = open("D1001");
        // A stored vehicle state "A" blocks taking the order: a dialog appears and an event with
        // key "首页切换tab页" and message "2" is posted.
        RxSPTool.putString(app, "vehicleState", "A");
        // Registered only around the tap, so no other event overwrites event.
        EventBus.getDefault().register(this);
        b.performClick();
        EventBus.getDefault().unregister(this);
        dialog("当前已有运输中的运单,请先完成运输");
        assertEquals("首页切换tab页2", event);
        // With the state cleared, the same tap reaches ChoiceManagerActivity carrying order D1001.
        RxSPTool.putString(app, "vehicleState", "");
        b.performClick();
        order(ChoiceManagerActivity.class, "order", "D1001");
        // From here each step changes one piece of server data to stop the chain at the next
        // check: no managers, empty then missing bank cards, certificate state "A", then auth
        // "P01" set to "2".
        server.order("D1001").remove("managers");
        b.performClick();
        toast("经理人信息获取失败");
        d.put("bankCards", new JSONArray());
        b.performClick();
        // -1 is DialogInterface.BUTTON_POSITIVE, whose tap is expected to open BankCardActivity.
        dialog("请先绑定银行卡").getButton(-1).performClick();
        next(BankCardActivity.class);
        d.remove("bankCards");
        b.performClick();
        toast("银行卡信息获取失败");
        d.put("certState", "A");
        b.performClick();
        dialog("实名认证信息正在审核,该功能暂时不能使用。");
        auth.put("P01", "2");
        b.performClick();
        auth("P01");
    }

    @Test
    public void answerAfterCloseIsDropped() {
        TextView b = open("D1001");
        // Null means no screen was started once the answer arrived after the screen had been
        // destroyed.
        assertNull(tapThenClose(b::performClick, screen));
    }
}
