/*
 * Shows a three-choice dialog and shares one web page by the picked channel. Position 2 sends a
 * Bundle to Tencent.shareToQQ, while 0 and 1 build a WeChat webpage message and send it through
 * IWXAPI to a chat or to moments. The thumb bitmap is used only for WeChat, and imageUrl and
 * appName only for QQ.
 */
package com.jalrolin.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

/**
 * Shares a web page to WeChat friends, WeChat moments or QQ, as the user picks.
 */
public class ShareUtils {

    public static void openShare(Activity activity, IWXAPI wxapi, Tencent tencent, String targetUrl, String title,
                                 String description, Bitmap thumb, String appName, String imageUrl) {
        new AlertDialog.Builder(activity).setTitle("分享到")
                .setItems(new String[]{"微信好友", "微信朋友圈", "QQ"}, (dialog, which) -> {
                    // The branches test positions, so the item order 0 friends, 1 moments, 2 QQ
                    // must stay in step with the array above.
                    if (which == 2) {
                        Bundle params = new Bundle();
                        params.putString("title", title);
                        params.putString("summary", description);
                        params.putString("targetUrl", targetUrl);
                        params.putString("imageUrl", imageUrl);
                        params.putString("appName", appName);
                        tencent.shareToQQ(activity, params, null);
                        return;
                    }
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = targetUrl;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = title;
                    msg.description = description;
                    // The thumb is scaled to 120 by 120 pixels whatever its size or aspect, so
                    // thumb must not be null on the WeChat paths.
                    msg.setThumbImage(Bitmap.createScaledBitmap(thumb, 120, 120, true));
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // A time-based transaction string tags this request so that WeChat's answer
                    // can be matched to it.
                    req.transaction = "webpage" + System.currentTimeMillis();
                    req.message = msg;
                    // Only 0 picks the chat scene; 1 falls through to moments.
                    req.scene = which == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                    wxapi.sendReq(req);
                }).show();
    }
}
