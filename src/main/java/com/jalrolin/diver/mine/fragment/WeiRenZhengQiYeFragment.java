/*
 * Lists the current user's demand records from the getDemindList endpoint, optionally filtered by
 * certName, and lets each row start the next step for its vehicle state. Data loads only from
 * visibility changes supplied by LazyLoadFragment: each time the fragment becomes visible it
 * clears the filter, reloads, and registers on EventBus, and it unregisters when hidden, so search
 * events are handled only while it is shown. A matching search event sets the filter and reloads.
 * An empty result replaces the list with an empty layout whose button reloads. Each row's button
 * routes on carState: B or E asks the server for authentication details and opens AuthWebActivity,
 * F or R opens ChangeCarInfoAct, and G shows a toast.
 */
package com.jalrolin.diver.mine.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.jalrolin.diver.R;
import com.jalrolin.diver.login.activity.AuthWebActivity;
import com.jalrolin.diver.mine.bean.GetDemindListModel;
import com.jalrolin.diver.myOrder.activity.ChangeCarInfoAct;
import com.jalrolin.diver.myOrder.bean.QuerauthenticatingstateModel;
import com.jalrolin.diver.utils.DiverAuthenticationTools;
import com.jalrolin.glide.GlideUtil;
import com.jalrolin.model.EventBaseModel;
import com.jalrolin.utils.Constant;
import com.jalrolin.view.LazyLoadFragment;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.rxjava.rxlife.RxLife;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

public class WeiRenZhengQiYeFragment extends LazyLoadFragment {

    private EasyRecyclerView main_fr_weirenzheng_rv;
    /**
     * Holds the rows from the last successful response; it is replaced on each ok response and is
     * also what initRecycleView adds when it runs.
     */
    private List<GetDemindListModel.DataBean> mDataBean;
    private WeiRenZhengAdapter mWeiRenZhengAdapter;
    /**
     * The certName filter sent with every list request; it is reset to an empty string on each
     * visibility gain and overwritten by the search event handler.
     */
    private String searchCertName = "";
    private LinearLayout empty_layout;
    private TextView tv_empty_des;
    private TextView tv_click;
    private Button bt_add;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.main_fr_weirenzheng, null);
        main_fr_weirenzheng_rv = view.findViewById(R.id.main_fr_weirenzheng_rv);
        empty_layout = view.findViewById(R.id.empty_layout);
        tv_empty_des = view.findViewById(R.id.tv_empty_des);
        tv_click = view.findViewById(R.id.tv_click);
        bt_add = view.findViewById(R.id.bt_add);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // onActivityCreated runs after onCreateView, so the views bound there exist before
        // initRecycleView configures them.
        super.onActivityCreated(savedInstanceState);

        initRecycleView();

        // Shows the refresh spinner at once; each initData callback, success or error, turns it
        // off again.
        main_fr_weirenzheng_rv.setRefreshing(true, true);
    }

    private void initRecycleView() {
        main_fr_weirenzheng_rv.getSwipeToRefresh().setColorSchemeColors(Constant.freshColor);

        main_fr_weirenzheng_rv.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Divider colour comes from divider_color, thickness from RxImageTool.px2dp(2), with zero
        // left and right padding.
        DividerDecoration itemDecoration = new DividerDecoration(getResources().getColor(R.color.divider_color), RxImageTool.px2dp(2), 0, 0);
        //不绘制最后一个item的分割线
        itemDecoration.setDrawLastItem(false);
        //去除头布局和尾布局
        itemDecoration.setDrawHeaderFooter(false);
        main_fr_weirenzheng_rv.addItemDecoration(itemDecoration);

        mWeiRenZhengAdapter = new WeiRenZhengAdapter(getActivity());
        // setAdapterWithProgress shows EasyRecyclerView's progress view until the adapter first
        // receives data.
        main_fr_weirenzheng_rv.setAdapterWithProgress(mWeiRenZhengAdapter);

        // Tapping a row does nothing; every action goes through the row's jiedan_renzheng button,
        // wired in setData.
        mWeiRenZhengAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });

        mWeiRenZhengAdapter.addAll(mDataBean);
    }

    private void initData() {
        // Results arrive on the main thread and the subscription is tied to this fragment's
        // lifecycle through RxLife.asOnMain(this), so the callbacks can touch views directly.
        RxHttp.postForm("/member/demindVehicle/getDemindList.html")
                .add("certName", searchCertName)
                .asObject(GetDemindListModel.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<GetDemindListModel>() {
                    @Override
                    public void accept(GetDemindListModel model) throws Exception {
                        // The spinner is cleared first so it stops whether the server reports
                        // success or failure.
                        main_fr_weirenzheng_rv.setRefreshing(false);
                        if (model.isOk()) {
                            mDataBean = model.getData();
                            // Zero rows hand over to showEmptyLayout, which hides the list and
                            // shows the refresh button.
                            if (mDataBean.size() == 0) {
                                showEmptyLayout();
                            } else {
                                // Restores the list in case an earlier empty result had hidden it
                                // behind empty_layout.
                                main_fr_weirenzheng_rv.setVisibility(View.VISIBLE);
                                empty_layout.setVisibility(View.GONE);
                                main_fr_weirenzheng_rv.setRefreshing(false);
                                // removeAll before addAll replaces the rows, so reloads from
                                // visibility, search or the refresh button do not pile up
                                // duplicates.
                                mWeiRenZhengAdapter.removeAll();
                                mWeiRenZhengAdapter.addAll(mDataBean);
                            }
                        } else {
                            // A non-ok response only shows the server message; the list and empty
                            // layout stay as they were.
                            RxToast.showToast(model.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parse errors are only logged, leaving whatever the list
                        // already shows.
                        main_fr_weirenzheng_rv.setRefreshing(false);
                        LogUtils.d("请求失败：" + throwable.getLocalizedMessage());
                    }
                });
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        LogUtils.d("未认证企业Fragment 第一次进来");
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);

        if (isVisible) {
            LogUtils.i("未认证企业Fragment 可见");
            // Clearing the filter on every visibility gain means a search made earlier does not
            // carry over when the user returns to this page.
            searchCertName = "";
            initData();

            // Visibility can turn true more than once, and EventBus throws if the same subscriber
            // registers twice, so registration is guarded.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            LogUtils.i("未认证企业Fragment 不可见");
            // Unregistering while hidden makes search events posted during that time go unhandled
            // here.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.i("未认证企业Fragment 销毁");
    }

    /**
     * Reuses bt_add as a refresh button. Its listener is replaced on each call and reruns initData
     * with the current searchCertName.
     */
    private void showEmptyLayout() {
        main_fr_weirenzheng_rv.setVisibility(View.GONE);
        empty_layout.setVisibility(View.VISIBLE);
        tv_empty_des.setText("暂无数据");
        tv_click.setVisibility(View.GONE);
        bt_add.setText("刷新");
        bt_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
    }

    /**
     * Delivered on the main thread so initData's view updates and request start from the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchCertName(EventBaseModel eventBaseModel) {
        // Only events that are ok and carry the key 搜索未认证企业 are handled; the event's message
        // becomes the new filter, then the list reloads with it.
        if (eventBaseModel.isOk() && eventBaseModel.getKey().equals("搜索未认证企业")) {
            LogUtils.i("搜索未认证企业:" + eventBaseModel.getMsg());
            searchCertName = eventBaseModel.getMsg();
            initData();
        }
    }

    /**
     * Posts the demand id to querauthenticatingstate; from the returned contact name, ID card,
     * mobile and partyId it builds the authentication URL with DiverAuthenticationTools, then
     * passes those values, the URL and jdAut "1" to AuthWebActivity.
     */
    private void 跳转授权页面(String demindId) {
        RxHttp.postForm("/member/baseinfo/querauthenticatingstate.html")
                .add("demindId", demindId)
                .asObject(QuerauthenticatingstateModel.class)
                .subscribe(new Consumer<QuerauthenticatingstateModel>() {
                    @Override
                    public void accept(QuerauthenticatingstateModel model) throws Exception {
                        if (model != null) {
                            String url = DiverAuthenticationTools
                                    .getAuthUrl(model.getData().getContactName()
                                            , model.getData().getIdCard()
                                            , model.getData().getMobile()
                                            , model.getData().getPartyId());
                            Bundle bundle = new Bundle();
                            bundle.putString("mobile", model.getData().getMobile());
                            bundle.putString("username", model.getData().getContactName());
                            bundle.putString("id", model.getData().getIdCard());
                            bundle.putString("url", url);
                            bundle.putString("jdAut", "1");
                            bundle.putString("partyId", model.getData().getPartyId());
                            Intent intent = new Intent(getActivity(), AuthWebActivity.class);
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.d("请求失败：" + throwable.getLocalizedMessage());
                        // Unlike the list load, a failure here is shown to the user as a toast as
                        // well as logged.
                        RxToast.showToast(throwable.getLocalizedMessage());
                    }
                });
    }

    /**
     * Opens ChangeCarInfoAct with the row's carState as "type" and its demindId, so the editor
     * knows which record and state it is handling.
     */
    private void 跳转到车辆修改(GetDemindListModel.DataBean dataBean) {
        Intent intent = new Intent(getActivity(), ChangeCarInfoAct.class);
        intent.putExtra("type", dataBean.getCarState());
        intent.putExtra("demindId", dataBean.getDemindId());
        getActivity().startActivity(intent);
    }

    public class WeiRenZhengAdapter extends RecyclerArrayAdapter<GetDemindListModel.DataBean> {

        public WeiRenZhengAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            // Each holder inflates item_weirenzheng_qiye; viewType is not used, so all rows share
            // that layout.
            return new WeiRenZhengViewHolder(parent);
        }

        private class WeiRenZhengViewHolder extends BaseViewHolder<GetDemindListModel.DataBean> {
            private TextView tv_push_time;
            private Button jiedan_renzheng;
            private ImageView iv_company_logo;
            private TextView tv_ship_city;
            private TextView tv_ship_province;
            private TextView tv_receive_city;
            private TextView tv_receive_province;
            private TextView tv_goods;
            private TextView tv_totle_weight;

            public WeiRenZhengViewHolder(ViewGroup parent) {
                super(parent, R.layout.item_weirenzheng_qiye);
                tv_push_time = $(R.id.tv_push_time);
                jiedan_renzheng = $(R.id.jiedan_renzheng);
                iv_company_logo = $(R.id.iv_company_logo);
                tv_ship_city = $(R.id.tv_ship_city);
                tv_ship_province = $(R.id.tv_ship_province);
                tv_receive_city = $(R.id.tv_receive_city);
                tv_receive_province = $(R.id.tv_receive_province);
                tv_goods = $(R.id.tv_goods);
                tv_totle_weight = $(R.id.tv_totle_weight);
            }

            @Override
            public void setData(GetDemindListModel.DataBean data) {
                super.setData(data);

                tv_push_time.setText(data.getCertName());
                // The listener is set again on every bind and captures the current data, so a
                // recycled holder acts on the row it now shows.
                jiedan_renzheng.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtils.i("当前授权状态：" + data.getCarState());
                        // For example carState "E" calls 跳转授权页面 with the row's demindId, "R" calls
                        // 跳转到车辆修改, "G" shows 待审核, and any other state does nothing.
                        if (data.getCarState().equals("B") || data.getCarState().equals("E")) {
                            跳转授权页面(data.getDemindId());
                        } else if (data.getCarState().equals("F") || data.getCarState().equals("R")) {
                            跳转到车辆修改(data);
                        } else if (data.getCarState().equals("G")) {
                            RxToast.showToast("待审核");
                        }


                    }
                });

                // The photo path from the server is relative and is prefixed with the file server
                // root (the file_host setting).
                GlideUtil.showRoundCornerPortrait(getContext(), getString(R.string.file_host) + "/files/" + data.getMemberPhotoThumb(), iv_company_logo);


                // certName is shown here as well as in tv_push_time.
                tv_ship_city.setText(data.getCertName());
                tv_ship_province.setText(data.getOriginCityName());
                tv_receive_city.setText(data.getShipName());
                tv_receive_province.setText(data.getCustCityName());
                // The goods name gets a full-width colon before the freight value, e.g. "coal"
                // becomes "coal：".
                tv_goods.setText(data.getGoodsName() + "：");
                tv_totle_weight.setText(data.getFreight());


            }
        }
    }
}
