/*
 * Tests driver 3's vehicle approval form, opened with phone, name and ID card extras. pick feeds a
 * photo view a generated PNG through a faked gallery result, next taps the button and returns the
 * refusal toast, and submit fills the form, waits for the screen to finish and reads back what the
 * server stored. The tests cover the spoken upload hint and default values, the order in which bad
 * fields are refused, and the pickers and sample images.
 */
package com.jalrolin.diver.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.widget.*;

import com.alibaba.fastjson.JSONObject;
import com.jalrolin.diver.AppTestSupport;
import com.jalrolin.diver.R;
import com.jalrolin.diver.base.ShowImageActivity;
import com.jalrolin.diver.login.activity.*;

import cn.jpush.im.android.api.JMessageClient;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import javax.imageio.ImageIO;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ApproveDiverInfoActivityTest extends AppTestSupport {
    /**
     * Gives each test a fresh folder for the picked images, deleted after the test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private ApproveDiverInfoActivity a;

    private void open() {
        // Replaces driver 1's stored user with driver 3 before the screen is built.
        login("tk-driver-3");
        a = Robolectric.buildActivity(ApproveDiverInfoActivity.class, new Intent(app, ApproveDiverInfoActivity.class)
                .putExtra("phone", "13800000003").putExtra("username", "王磊").putExtra("idcard", "130203198506120030")).setup().get();
    }

    private void set(int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private String texts(int... ids) {
        String s = "";
        // Texts are joined with spaces and trimmed, e.g. "25" and "13" give "25 13".
        for (int id : ids) s += ((TextView) a.findViewById(id)).getText() + " ";
        return s.trim();
    }

    private File pick(int view, int code) throws Exception {
        a.findViewById(view).performClick();
        // The tap must have started a pick for result, which the test then answers itself.
        Intent in = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, in.getAction());
        File f = tmp.newFile(code + ".png");
        // The width code - 990 tags each image: 1000 gives 10 px, 1001 gives 11 px, 1002 gives 12
        // px, all 2 px high; type 1 is BufferedImage.TYPE_INT_RGB.
        ImageIO.write(new BufferedImage(code - 990, 2, 1), "png", f);
        shadowOf(a).receiveResult(in, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        // The displayed bitmap's width shows the right file reached the right view.
        assertEquals(code - 990, ((BitmapDrawable) ((ImageView) a.findViewById(view)).getDrawable()).getBitmap().getWidth());
        return f;
    }

    private String next() {
        a.findViewById(R.id.btn_next).performClick();
        // A refusal must leave no dialog showing; the toast it raised is returned.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return ShadowToast.getTextOfLatestToast();
    }

    private String submit(String keys) throws Exception {
        // Picked in the order of ids below, so f[k] pairs with the k-th file field of the server
        // record.
        File[] f = {pick(R.id.iv_vehicle_license, 1000), pick(R.id.iv_driving_license, 1001), pick(R.id.iv_car_photo, 1002)};
        set(R.id.et_plant_number, "苏A12345");
        set(R.id.et_bear_weight, "30");
        a.findViewById(R.id.btn_next).performClick();
        // Submission is asynchronous; the screen finishing marks that it is done.
        waitFor(() -> a.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        JSONObject r = server.driver("tk-driver-3").getJSONObject("realname");
        String[] ids = "vehiclelicenceFile driverlicenseFile vehiclephotoFile".split(" ");
        for (int k = 0; k < 3; k++) {
            // Each stored field holds an id the server resolves to bytes, which must equal the
            // picked file exactly.
            assertArrayEquals(Files.readAllBytes(f[k].toPath()), server.file(r.getString(ids[k])));
        }
        String s = "";
        // Values are read in the order of keys and joined like texts.
        for (String k : keys.split(" ")) s += r.getString(k) + " ";
        return s.trim();
    }

    @Test
    public void submitsFormAndOpensReviewState() throws Exception {
        open();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Calling the init listener with SUCCESS is what makes the screen speak its hint.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("请注意上传照片清晰、四角完整、亮度均匀。", shadowOf(tts).getLastSpokenText());
        // Defaults shown before the driver edits anything.
        assertEquals("25 13 2.5 3.5 黄色 半挂车 6轴", texts(R.id.et_car_weight, R.id.et_car_length, R.id.et_car_width,
                R.id.et_car_height, R.id.tv_car_plate_color_type, R.id.tv_car_type, R.id.tv_axis_count));
        // Expected values show the conversions: "黄色" is sent as YELLOW, "6轴" as 6 and "半挂车" as 4.
        assertEquals("王磊 13800000003 130203198506120030 苏A12345 30 YELLOW 25 13 2.5 3.5 6 4", submit(
                "contactName telephone idCard plateNumber maxLoad carPlateColor vehicleWeight vehicleLength vehicleWidth vehicleHeight vehicleAxis carType"));
        assertEquals("A", server.driver("tk-driver-3").getString("certState"));
        assertEquals("苏A12345", JMessageClient.getMyInfo().getNickname());
        Intent i = shadowOf(a).getNextStartedActivity();
        // The review screen is expected with to_activity 1001, compared as one string with its
        // class name.
        assertEquals(ApproveStateActivity.class.getName() + 1001, i.getComponent().getClassName() + i.getIntExtra("to_activity", 0));
    }

    @Test
    public void refusesInOrderTillFixed() throws Exception {
        open();
        int[] ids = {R.id.et_bear_weight, R.id.et_car_weight, R.id.et_car_length, R.id.et_car_width, R.id.et_car_height};
        String[] names = {"承载吨数", "车重", "车辆长度", "车辆宽度", "车辆高度"};
        // The number fields are emptied first so each is refused in turn.
        for (int id : ids) set(id, "");
        assertEquals("请输入车牌号", next());
        set(R.id.et_plant_number, "苏A1234");
        // "苏A1234" has one character fewer than the accepted "苏A12345".
        assertEquals("请输入正确车牌号", next());
        set(R.id.et_plant_number, "苏A12345");
        // Each number field goes empty, refused as missing; "0", refused as invalid; then "2",
        // which passes to the next field.
        for (int k = 0; k < 5; k++) {
            assertEquals("请输入" + names[k], next());
            set(ids[k], "0");
            assertEquals("请输入有效" + names[k], next());
            set(ids[k], "2");
        }
        // Photos are checked after the numbers, the car photo first, then the vehicle licence,
        // then the driving licence.
        assertEquals("请选择有效车辆照片", next());
        pick(R.id.iv_car_photo, 1002);
        assertEquals("请选择有效行驶证照片", next());
        // With its file deleted, the licence is refused again although the view still shows the
        // image.
        pick(R.id.iv_vehicle_license, 1000).delete();
        assertEquals("请选择有效行驶证照片", next());
        pick(R.id.iv_vehicle_license, 1001);
        assertEquals("请选择有效驾驶证照片", next());
    }

    @Test
    public void pickersAndSamples() throws Exception {
        open();
        String[] titles = {"行驶证样例", "驾驶证样例", "车辆照片样例"};
        int[] res = {R.drawable.main_img_exmple_driving_license, R.drawable.jiashizheng_yangli, R.drawable.main_img_exmple_car_photo};
        int[] ids = {R.id.iv_show_example_vehicle_license, R.id.iv_show_example_driving_license, R.id.iv_show_example_car_photo};
        for (int k = 0; k < 3; k++) {
            a.findViewById(ids[k]).performClick();
            Intent i = shadowOf(a).getNextStartedActivity();
            assertEquals(ShowImageActivity.class.getName() + titles[k] + res[k],
                    i.getComponent().getClassName() + i.getStringExtra("title") + i.getIntExtra("res", 0));
        }
        // Picks the first item of each list: car type, axle count and plate colour.
        for (int id : new int[] {R.id.ll_car_type, R.id.ll_axis_count, R.id.ll_car_plate_color_type}) {
            a.findViewById(id).performClick();
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        }
        assertEquals("平板车 1轴 蓝色", texts(R.id.tv_car_type, R.id.tv_axis_count, R.id.tv_car_plate_color_type));
        // Those first items are sent as carType 1, vehicleAxis 1 and BLUE.
        assertEquals("1 1 BLUE", submit("carType vehicleAxis carPlateColor"));
    }
}
