/*
 * Uploads files as one multipart form: the token goes first as a text field, then each given part,
 * sent through HttpMethods.post to the upload path. A success answer hands its data string to the
 * UploadCallback. A refused answer is turned into an error, so both kinds of failure close the
 * loading dialog and toast the reason after an 上传失败 prefix.
 */
package com.jalrolin.diver.utils.net;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.diver.bean.myInterface.UploadCallback;
import com.jalrolin.view.LoadingDialog;
import com.vondear.rxtool.view.RxToast;

import java.util.List;

import okhttp3.MultipartBody;

/**
 * Uploads files to the server; success gets the server's file id. A failure is shown and closes the
 * loading dialog, which ends the caller's chain.
 */
public class UploadUtil {

    public static void upload(Activity activity, String token, List<MultipartBody.Part> parts, UploadCallback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("token", token);
        for (MultipartBody.Part part : parts) {
            body.addPart(part);
        }
        HttpMethods.getInstance().post("/upload/file.html", body.build(), new TypeReference<BaseResponse<String>>() {},
                new CallBack<BaseResponse<String>>() {
                    @Override
                    public void onNext(BaseResponse<String> response) {
                        if (response.isOk()) {
                            callback.success(response.getData());
                        } else {
                            // UploadCallback only hears of success; on any failure nothing is
                            // called on it.
                            onError(new Exception(response.getMsg()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.cancelDialogForLoading();
                        RxToast.showToast("上传失败：" + e.getMessage());
                    }
                });
    }
}
