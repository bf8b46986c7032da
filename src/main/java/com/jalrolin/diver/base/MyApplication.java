/*
 * Runs once per process before any screen opens. It keeps itself as a static instance and builds
 * the RxHttp, WeChat and QQ objects that the static getters hand out; each getter returns null
 * until onCreate has run.
 */
package com.jalrolin.diver.base;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.jalrolin.diver.R;
import com.jalrolin.diver.login.model.LoginModel;
import com.jalrolin.utils.UserInfoTools;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.vondear.rxtool.RxAppTool;
import com.vondear.rxtool.RxTool;

import rxhttp.wrapper.param.RxHttp;

/**
 * Sets up the tools, the server address (server_url setting, with the stored token added to every
 * RxHttp request) and the WeChat and QQ share APIs.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    private static IWXAPI wxapi;
    private static Tencent tencent;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        RxTool.init(this);
        RxHttp.init(getString(R.string.server_url), param -> {
            // Runs for each request, so the stored user is read again every time and a login or
            // logout takes effect without a restart. The stored info is keyed by the app name.
            LoginModel.DataBean user = JSON.parseObject(UserInfoTools.getUserInfo(this, RxAppTool.getAppName(this)), LoginModel.DataBean.class);
            // With no stored user, the token is still sent, as an empty string.
            param.add("token", user == null ? "" : user.getToken());
        });
        wxapi = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id), true);
        // The same id is used to create and to register the WeChat API.
        wxapi.registerApp(getString(R.string.wx_app_id));
        tencent = Tencent.createInstance(getString(R.string.qq_app_id), this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static IWXAPI getWxapi() {
        return wxapi;
    }

    public static Tencent getTencent() {
        return tencent;
    }
}
