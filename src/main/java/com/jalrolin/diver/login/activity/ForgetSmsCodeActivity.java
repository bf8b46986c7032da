/*
 * Runs the first step of password recovery: the user enters a phone number, requests an SMS code,
 * then submits both. A successful check returns a token that is passed to NewPassWordActivity;
 * failures show the server message or go through the base error handling. Both actions validate
 * the phone number first and wrap the request in a progress dialog that each callback closes.
 */
package com.jalrolin.diver.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.diver.R;
import com.jalrolin.diver.bean.TokenBean;
import com.jalrolin.diver.utils.net.CallBack;
import com.jalrolin.diver.utils.net.HttpMethods;
import com.jalrolin.utils.FitTitleUtils;
import com.jalrolin.utils.PhoneNumUtil;
import com.jalrolin.view.CountDownTimerTextView;

/**
 * 填写手机号（忘记密码）页面
 */
public class ForgetSmsCodeActivity extends MyBaseActivity implements View.OnClickListener {
    private EditText etPhone;
    private LinearLayout llCheckCode;
    private EditText etCheckCode;
    private TextView tvGetCheckCode;
    private Button btnNext;

    @Override
    protected int getLayoutId() {
        // The window transparency setting is applied as a side effect of supplying the layout.
        setImgTransparent();
        return R.layout.main_activity_check_phonecode;
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initView() {
        FitTitleUtils.getInstance().initTitle(getActivity(), getRootView(), true, "忘记密码", R.color.utils_transparent);
        etPhone = findViewById(R.id.et_1);
        llCheckCode = findViewById(R.id.ll_2);
        etCheckCode = findViewById(R.id.et_2);
        tvGetCheckCode = findViewById(R.id.tvGetCheckCode);
        btnNext = findViewById(R.id.btn_next);
    }

    @Override
    protected void initListener() {
        btnNext.setOnClickListener(this);
        tvGetCheckCode.setOnClickListener(this);
    }


    public static void start(Activity context) {
        Intent starter = new Intent(context, ForgetSmsCodeActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_next) {
            next();
        } else if (i == R.id.tvGetCheckCode) {
            startSendSms();
        }
    }

    public void next() {

        // The trimmed phone is checked for a valid mobile number, but the code is checked only for
        // being non-empty; its format is left to the server.
        if (!PhoneNumUtil.isMobile(etPhone.getText().toString().trim())) {
            remind("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(etCheckCode.getText().toString().trim())) {
            remind("请输入验证码");
            return;
        }
        startProgressDialog();
        HttpMethods.getInstance().retrieveCheck(etPhone.getText().toString().trim(),
                etCheckCode.getText().toString().trim(), new CallBack<BaseResponse<TokenBean>>() {
                    @Override
                    public void onNext(BaseResponse<TokenBean> response) {
                        stopProgressDialog();
                        if (response.isOk()) {
                            // Only the token from the response is forwarded; this screen is not
                            // finished, so it stays on the back stack.
                            NewPassWordActivity.start(getActivity(), response.getData().getToken());
                        } else {
                            showShortToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopProgressDialog();
                        error(e);
                    }
                });

    }

    public void startSendSms() {
        //发送验证码
        if (!PhoneNumUtil.isMobile(etPhone.getText().toString().trim())) {
            remind("请输入正确的手机号");
            return;
        }

        // A new countdown is built on each tap: 60000 ms with 1000 ms ticks gives 60 one-second
        // steps on the get-code label. It starts only after the server accepts the request.
        CountDownTimerTextView countDownTimer = new CountDownTimerTextView(tvGetCheckCode, 60000, 1000);
        startProgressDialog();
        HttpMethods.getInstance().smsCode("B", etPhone.getText().toString().trim(), new CallBack<BaseResponse<TokenBean>>() {
            @Override
            public void onNext(BaseResponse<TokenBean> response) {
                stopProgressDialog();
                if (response.isOk()) {
                    // When the server refuses, the countdown never starts and the label is left as
                    // it was, so the user can ask again.
                    countDownTimer.start();
                }
                // The server message is shown for success and refusal alike.
                showShortToast(response.getMsg());
            }

            @Override
            public void onError(Throwable t) {
                stopProgressDialog();
                error(t);
            }
        });
    }
}
