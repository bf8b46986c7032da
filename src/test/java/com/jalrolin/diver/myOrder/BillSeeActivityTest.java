/*
 * Tests the receipt detail screen, opened with a demind_vehicle_id extra that names the receipt.
 * open waits for the freight text, then checks that exactly one of the rejected, in-review and
 * passed labels is visible with the expected text. It also checks whether the title's edit image
 * and the remark icon show. The rejected receipt exercises the remark dialog, edit, bill image, QR
 * code, and a reload after an EventBus BillRefresh. The other test covers the remaining states and
 * an unknown receipt.
 */
package com.jalrolin.diver.myOrder;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.jalrolin.diver.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.*;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.*;

import com.alibaba.fastjson.*;
import com.google.zxing.*;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalrolin.diver.*;
import com.jalrolin.diver.base.ShowImageActivity;
import com.jalrolin.diver.bean.eventBus.BillRefresh;
import com.jalrolin.diver.bean.myOrder.ReceiptDetailBean;
import com.jalrolin.diver.myOrder.activity.*;
import com.jalrolin.utils.FitTitleUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class BillSeeActivityTest extends AppTestSupport {
    private BillSeeActivity a;

    private void start(String id) {
        a = Robolectric.buildActivity(BillSeeActivity.class,
                new Intent(app, BillSeeActivity.class).putExtra("demind_vehicle_id", id)).setup().get();
    }

    private void open(String id, int label, String desc, int edit, int remark) {
        start(id);
        // All fixture receipts carry a freight of 3600, so this text appearing means the details
        // have been loaded and bound.
        waitFor(() -> "3600元".equals(text(tv_freight)));
        for (int l : new int[] {tv_reject, tv_in_check, tv_pass}) {
            assertEquals(l == label ? VISIBLE : GONE, a.findViewById(l).getVisibility());
        }
        assertEquals(desc, text(label));
        // The edit image is reached through the FitTitleUtils instance, not through a view id on
        // the activity.
        assertEquals(edit, FitTitleUtils.getInstance().getRightImg().getVisibility());
        assertEquals(remark, a.findViewById(iv_see_remark).getVisibility());
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private Intent next(Class<?> k) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(k.getName(), i.getComponent().getClassName());
        return i;
    }

    private AlertDialog dialog(String msg) {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && msg.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void showsRejectedReceipt() throws Exception {
        open("R1", tv_reject, "审核驳回", VISIBLE, VISIBLE);
        assertEquals("30.12 2026-12-18 10:30:00 30.05 2026-12-19 15:20:00", String.join(" ", text(tv_weight_start),
                text(tv_time_start), text(tv_weight_end), text(tv_time_end)));
        String card = text(bill_sess_shoukuan_bank_card);
        // The bank card is shown masked: it keeps the last digits but never the full number.
        assertTrue(card.endsWith("3445") && !card.contains("6222020200112233445"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        a.findViewById(iv_see_remark).performClick();
        dialog("回单照片不清晰，请重新上传").dismiss();
        FitTitleUtils.getInstance().getRightImg().performClick();
        Intent i = next(BillUpdateActivity.class);
        // Edit passes the loaded ReceiptDetailBean as a serializable extra; its receipt id is
        // D1001 even though the screen was opened with R1.
        assertEquals("D1001", ((ReceiptDetailBean) i.getSerializableExtra("receipt")).getReceiptId());
        a.findViewById(iv_bill_start).performClick();
        i = next(ShowImageActivity.class);
        assertEquals("出厂票据 bill1.png", i.getStringExtra("title") + " " + i.getStringExtra("path"));

        a.findViewById(utils_title_right_img2).performClick();
        ImageView qr = ShadowAlertDialog.getLatestAlertDialog().findViewById(dialog_qr_img);
        // Decodes the dialog's QR image with ZXing: the pixels are copied into an RGB luminance
        // source and binarised, and the text is parsed as JSON holding receiptId and demindId.
        Bitmap b = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int w = b.getWidth(), h = b.getHeight();
        int[] px = new int[w * h];
        b.getPixels(px, 0, w, 0, 0, w, h);
        JSONObject content = JSON.parseObject(new QRCodeReader().decode(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText());
        assertEquals("R1", content.getString("receiptId"));
        assertEquals("D1001", content.getString("demindId"));

        // the reload now asks as driver 2, who does not own R1
        login("tk-driver-2");
        // Posting BillRefresh(true) makes the open screen reload, and the refused reload is
        // reported in an alert.
        EventBus.getDefault().post(new BillRefresh(true));
        dialog("票据不存在");
    }

    @Test
    public void stateLabelsAndRefusedReceipt() {
        // R2 is in review, with edit shown but no remark icon; R3 has passed, so neither is shown.
        open("R2", tv_in_check, "审核中", VISIBLE, GONE);
        open("R3", tv_pass, "审核通过", GONE, GONE);
        // An unknown receipt id gets a non-cancelable alert, and its confirm button finishes the
        // screen.
        start("R9");
        AlertDialog d = dialog("票据不存在");
        assertFalse(shadowOf(d).isCancelable());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(a::isFinishing);
    }
}
