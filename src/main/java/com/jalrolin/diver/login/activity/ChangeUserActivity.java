/*
 * Lets the user correct the name and ID card number after a failed authorisation, then restarts
 * the authorisation page. Incoming extras prefill the form with the phone field locked; submit
 * checks that both fields are non-empty, posts them to the server and, on code "1", builds a fresh
 * authorisation url and hands all values to AuthWebActivity before finishing.
 */
package com.jalrolin.diver.login.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.diver.R;
import com.jalrolin.diver.utils.DiverAuthenticationTools;
import com.jalrolin.diver.utils.rxhttp.RxBaseM;
import com.rxjava.rxlife.RxLife;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.view.RxToast;

import rxhttp.wrapper.param.RxHttp;

public class ChangeUserActivity extends MyBaseActivity implements View.OnClickListener {

    private EditText mEtUsername;
    private EditText mEtIdcardEt;
    private EditText mEtPhone;
    private Button mBtOk;

    /*手机号码=用户名=身份证*/
    private String mobile,username,id,partyId,jdAut;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // The form fields are written here, so initView must already have found them; without
        // extras the form stays blank and mobile, partyId and jdAut stay null.
        if(bundle!=null){
            mobile = bundle.getString("mobile");
            username = bundle.getString("username");
            id = bundle.getString("id");
            partyId = bundle.getString("partyId");
            jdAut = bundle.getString("jdAut");
            mEtUsername.setText(username);
            mEtIdcardEt.setText(id);
            mEtPhone.setText(mobile);
            // The phone cannot be edited because the original mobile is reused unchanged in the
            // authorisation url.
            mEtPhone.setEnabled(false);
        }



    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        initNormalTitle("修改信息");
        mEtUsername = findViewById(R.id.et_username);
        mEtIdcardEt = findViewById(R.id.et_idcard_et);
        mEtPhone = findViewById(R.id.et_phone);
        mBtOk = findViewById(R.id.bt_ok);
        // The click listener is wired here, which is why initListener is empty.
        mBtOk.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_change_user;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.bt_ok) {
            submit();
        }
    }
    // 提交
    private void submit() {
        // 验证姓名
        String name = mEtUsername.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        }

        // 验证身份证
        String idCard = mEtIdcardEt.getText().toString().trim();
        // Only emptiness is checked; the ID card format is left to the server.
        if (TextUtils.isEmpty(idCard)) {
            Toast.makeText(this, "请输入身份证号", Toast.LENGTH_SHORT).show();
            return;
        }
       startProgressDialog();
        // 更新身份证和姓名
        RxHttp.postForm("/member/baseinfo/updateidCard.html")
                .add("idCard",idCard)
                .add("contactName",name)
                .asObject(RxBaseM.class)
                .as(RxLife.asOnMain(this))//页面销毁时停止继续请求网络
                .subscribe(m ->{
                    stopProgressDialog();
                    // Any code other than "1" shows the server's message and keeps the form open
                    // for another try.
                    if (m.getCode().equals("1")){
                        //更新成功-开启启动网页
                        startAuthWeb(name,idCard);
                    }else {
                        RxToast.showToast(m.getMsg());
                    }

                },e -> {
                    stopProgressDialog();
                    RxToast.showToast("更新身份证信息失败，请联系管理员");
                });
    }

    /**开启授权网页*/
    private void startAuthWeb(String username,String idcard) {
        // The url is built from the newly entered name and ID card, but with the original mobile
        // and partyId.
        String authUrl = DiverAuthenticationTools.getAuthUrl(username, idcard, mobile,partyId);

        Bundle bundle = new Bundle();
        // These keys match what AuthWebActivity reads, so it receives the corrected values and can
        // pass them back here if authorisation fails again.
        bundle.putString("mobile",mobile);
        bundle.putString("username",username);
        bundle.putString("id",idcard);
        bundle.putString("url",authUrl);
        bundle.putString("partyId",partyId);
        bundle.putString("jdAut",jdAut);
        RxActivityTool.skipActivity(ChangeUserActivity.this, AuthWebActivity.class,bundle);
        finish();
    }

}
