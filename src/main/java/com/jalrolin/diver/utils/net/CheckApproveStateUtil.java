/*
 * Gates an action on the driver's real-name review. check takes the token from the stored user,
 * calls getRealnameState, and maps certState to approveOk, inApprove or the real-name form. Every
 * path that reaches neither callback closes the loading dialog and shows a toast; on approveOk and
 * inApprove the dialog is left open.
 */
package com.jalrolin.diver.utils.net;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.diver.login.activity.ApproveDiverInfoActivity;
import com.jalrolin.diver.login.model.LoginModel;
import com.jalrolin.utils.UserInfoTools;
import com.jalrolin.view.LoadingDialog;
import com.vondear.rxtool.RxAppTool;
import com.vondear.rxtool.view.RxToast;

/**
 * Asks the server for the driver's real-name review state: "C" approved goes on to approveOk, "A"
 * in review to inApprove; for any other state (not filled in, refused) the loading dialog closes
 * and the real-name form opens.
 */
public class CheckApproveStateUtil {

    public static void check(Activity activity, StateCallBack callBack) {
        LoginModel.DataBean user = JSON.parseObject(UserInfoTools.getUserInfo(activity, RxAppTool.getAppName(activity)), LoginModel.DataBean.class);
        HttpMethods.getInstance().getRealnameState(user.getToken(), new CallBack<BaseResponse<LoginModel.DataBean>>() {
            @Override
            public void onNext(BaseResponse<LoginModel.DataBean> response) {
                if (!response.isOk()) {
                    // A refused answer goes through onError, so it closes the dialog and toasts
                    // the server's message exactly as a network failure does.
                    onError(new Exception(response.getMsg()));
                } else if ("C".equals(response.getData().getCertState())) {
                    callBack.approveOk();
                } else if ("A".equals(response.getData().getCertState())) {
                    callBack.inApprove();
                } else {
                    // Any state other than C or A, null included, lands here because the constants
                    // are compared with equals on the literal; the form is pre-filled from the
                    // answer's mobile, contact name and ID card.
                    LoadingDialog.cancelDialogForLoading();
                    RxToast.showToast("您还未通过实名认证，请填写实名认证信息");
                    Intent intent = new Intent(activity, ApproveDiverInfoActivity.class);
                    intent.putExtra("phone", response.getData().getMobile());
                    intent.putExtra("username", response.getData().getContactName());
                    intent.putExtra("idcard", response.getData().getIdCard());
                    activity.startActivity(intent);
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.cancelDialogForLoading();
                RxToast.showToast(e.getMessage());
            }
        });
    }

    public interface StateCallBack {
        void approveOk();

        void inApprove();
    }
}
