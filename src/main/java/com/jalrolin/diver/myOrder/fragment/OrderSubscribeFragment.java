/*
 * Lists waiting orders. initView builds a RecyclerView with a vertical LinearLayoutManager and a
 * SubscribeOrderAdapter, then initData reads the stored user, asks HttpMethods for waiting orders
 * and hands the rows to that adapter. initView must run before initData, because the answer is
 * written into the adapter that initView creates. A server refusal or a network error is shown
 * only as a toast.
 */
package com.jalrolin.diver.myOrder.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.jalrolin.base.BasePageFragment;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.diver.bean.home.HomeOrderBean;
import com.jalrolin.diver.login.model.LoginModel;
import com.jalrolin.diver.myOrder.adapter.SubscribeOrderAdapter;
import com.jalrolin.diver.utils.net.CallBack;
import com.jalrolin.diver.utils.net.HttpMethods;
import com.jalrolin.utils.UserInfoTools;
import com.vondear.rxtool.RxAppTool;
import com.vondear.rxtool.view.RxToast;

/**
 * 找货源: the waiting orders from the server, one row each.
 */
public class OrderSubscribeFragment extends BasePageFragment {
    private SubscribeOrderAdapter adapter;

    @Override
    protected View initView() {
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SubscribeOrderAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    protected void initData() {
        // The user info is kept as JSON under the app name; parsing it gives the login token the
        // request needs.
        LoginModel.DataBean user = JSON.parseObject(UserInfoTools.getUserInfo(getActivity(), RxAppTool.getAppName(getActivity())), LoginModel.DataBean.class);
        // Only page 1 with 20 rows is requested; no later page is asked for here.
        HttpMethods.getInstance().getWaitTakeOrderList(user.getToken(), 1, 20, new CallBack<BaseResponse<HomeOrderBean>>() {
            @Override
            public void onNext(BaseResponse<HomeOrderBean> response) {
                if (response.isOk()) {
                    adapter.setNewData(response.getData().getRows());
                } else {
                    RxToast.showToast(response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                RxToast.showToast(e.getMessage());
            }
        });
    }
}
