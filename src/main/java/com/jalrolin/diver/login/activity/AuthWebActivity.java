/*
 * Hosts the authorisation web page in an AgentWeb view and, when the title bar's close button is
 * pressed, asks the server for the authorisation result of the partyId it was started with. Start
 * data (mobile, username, id, url, partyId, jdAut) comes from the intent extras; without extras
 * the screen toasts and finishes. The result decides the route: status 0 reopens the details form
 * in ChangeUserActivity, which builds a new url and comes back here; status 1 reports success or
 * moves on to driver details; status 2 reloads the same page.
 */
package com.jalrolin.diver.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.diver.R;
import com.jalrolin.diver.login.model.AuthenticatingstateBen;
import com.jalrolin.diver.login.model.LoginModel;
import com.jalrolin.model.EventBaseModel;
import com.jalrolin.utils.FitTitleUtils;
import com.jalrolin.utils.UserInfoTools;
import com.just.agentweb.AgentWeb;
import com.rxjava.rxlife.RxLife;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxAppTool;
import com.vondear.rxtool.RxDataTool;
import com.vondear.rxtool.view.RxToast;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

public class AuthWebActivity extends MyBaseActivity {

    private AgentWeb mAgentWeb;

    private LinearLayout mAuthWebLine;

    /*手机号码=用户名=身份证*/
    private String mobile,username,id;
    private String url;

    private String jdAut,partyId;

    @Override
    protected void initData() {
        // initView must have run first, because the web view is attached to mAuthWebLine.
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            mobile = bundle.getString("mobile");
            username = bundle.getString("username");
            id = bundle.getString("id");
            url = bundle.getString("url");
            jdAut=bundle.getString("jdAut");
            partyId=bundle.getString("partyId");

            LogUtils.d("将要去访问的web地址："+url);
            mAgentWeb = AgentWeb.with(this)
                    .setAgentWebParent(mAuthWebLine, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//,ll是传递进来的LinearLayout布局
                    .useDefaultIndicator()
                    .createAgentWeb()
                    .ready()
                    .go(url);
        }else {
            RxToast.showToast("数据错误");
            RxActivityTool.finishActivity();
        }
    }


    @Override
    protected void initListener() {
        // The close button does not simply close: it calls checkAuth, and the screen leaves only
        // when the server status picks a route.
        FitTitleUtils.getInstance().initTitle(this, getRootView(), false, "授权认证",R.color.maincolorPrimary,true, "关闭", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAuth();
            }
        });
    }

    @Override
    protected void initView() {
        mAuthWebLine = findViewById(R.id.auth_web_line);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_auth_web;
    }


    /**检查授权结果*/
    private void checkAuth() {
        // A null partyId is sent as an empty string.
        RxHttp.postForm("/member/baseinfo/authenticatingstate.html")
                .add("partyId",partyId==null?"":partyId)
                .asObject(AuthenticatingstateBen.class)
                .as(RxLife.asOnMain(this))//页面销毁时停止继续请求网络
                .subscribe(ben -> {
                    // The three status checks are separate ifs; a null response, null data or any
                    // status other than "0", "1" or "2" matches none of them and leaves the page
                    // open.
                    if (ben!=null&&ben.getData()!=null&& ben.getData().getAuthenticationStatus().equals("0")) {
                        //authenticationStatus 0：认证失败；1：认证成功；2：等待认证；
                        //authenticationStatus 0：认证失败，传递数据，跳转到信息修改页面
                        Bundle bundle = new Bundle();
                        // partyId and jdAut go on too, so that the reopened page authorises with
                        // the same firm and reports success the same way.
                        bundle.putString("mobile",mobile);
                        bundle.putString("username",username);
                        bundle.putString("id",id);
                        bundle.putString("partyId",partyId);
                        bundle.putString("jdAut",jdAut);
                        // Opens the form with the current values; the finish that follows removes
                        // this page so only the form remains.
                        RxActivityTool.skipActivity(this, ChangeUserActivity.class,bundle);
                        finish();
                    }

                    if (ben!=null&&ben.getData()!=null&& ben.getData().getAuthenticationStatus().equals("1")) {
                        //authenticationStatus 1：认证成功
                        //jdAut为1时通知授权成功并关闭页面
                        if (jdAut!=null&&jdAut.equals("1")){
                            // Posts isOk true with this key and an empty message, then closes
                            // without the certification check below.
                            EventBus.getDefault().post(new EventBaseModel(true,"司机授权成功",""));
                            finish();
                        }else {
                            // Reads the stored login record, a JSON string keyed by the app name,
                            // into LoginModel.DataBean to get its certification state.
                            LoginModel.DataBean dataBean = JSON.parseObject(UserInfoTools.getUserInfo(this, RxAppTool.getAppName(this)), LoginModel.DataBean.class);
                            // When no stored record is found, nothing happens and the page stays
                            // open.
                            if (!RxDataTool.isEmpty(dataBean)) {
                                if (dataBean.getCertState().equals("C")){
                                    //认证状态为C时关闭页面
                                    finish();
                                }else{
                                    //否则跳转到司机信息完善界面
                                    showShortToast("您还未填写实名认证信息");
                                    Intent intent = new Intent(this, ApproveDiverInfoActivity.class);
                                    // The extras are renamed for the next screen: mobile is sent
                                    // as phone and id as idcard.
                                    intent.putExtra("phone",mobile);
                                    intent.putExtra("username",username);
                                    intent.putExtra("idcard",id);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }
                    }

                    if (ben!=null&&ben.getData()!=null&& ben.getData().getAuthenticationStatus().equals("2")) {
                        //authenticationStatus 2：等待认证，重新加载页面同意协议
                        LogUtils.i("重新同意协议："+url);
                        // Loads the same url again in the web view that is already open.
                        mAgentWeb.getUrlLoader().loadUrl(url);
                    }
                },e -> {
                    // Any failure of the request or its parsing lands here; the page stays open so
                    // the close button can be pressed again.
                    RxToast.showToast("获取认证结果失败，请联系管理员");
                });
    }

}
