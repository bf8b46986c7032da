/*
 * Shows a freight order that is still waiting to be taken and drives the driver through the checks
 * needed before taking it. getNetData fetches the order by demind id. On success, initNetData
 * fills the base-class views and 创建底部菜单按钮 rewires the bottom button that initBottomBar created,
 * according to the order's carState. In state C a click starts an asynchronous chain: an
 * in-transport check, then authorisation state, real-name approval, bank card list and manager
 * count. The chain ends on the manager chooser or the transport start screen. The rowsBean field,
 * set on that click, is the order the chain reads, and an EventBus subscription lets another
 * screen close this one.
 */
package com.jalrolin.diver.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.diver.R;
import com.jalrolin.diver.base.MyApplication;
import com.jalrolin.diver.base.OrderDetailBaseActivity;
import com.jalrolin.diver.bean.home.HomeOrderBean;
import com.jalrolin.diver.bean.home.ManagerListBean;
import com.jalrolin.diver.bean.mine.BankCarListBean;
import com.jalrolin.diver.login.activity.AuthWebActivity;
import com.jalrolin.diver.login.model.LoginModel;
import com.jalrolin.diver.mine.activity.BankCardActivity;
import com.jalrolin.diver.myOrder.activity.ChangeCarInfoAct;
import com.jalrolin.diver.myOrder.activity.TranStateStartActivity;
import com.jalrolin.diver.myOrder.bean.QuerauthenticatingstateModel;
import com.jalrolin.diver.utils.CallServiceCustomerUtils;
import com.jalrolin.diver.utils.DiverAuthenticationTools;
import com.jalrolin.diver.utils.net.CallBack;
import com.jalrolin.diver.utils.net.CheckApproveStateUtil;
import com.jalrolin.diver.utils.net.HttpMethods;
import com.jalrolin.diver.utils.rxhttp.RxBaseM;
import com.jalrolin.model.EventBaseModel;
import com.jalrolin.share.ShareUtils;
import com.jalrolin.utils.FitTitleToolBarUtils;
import com.jalrolin.utils.StringUtils;
import com.jalrolin.utils.UserInfoTools;
import com.jalrolin.utils.Utils;
import com.jalrolin.view.LoadingDialog;
import com.jalrolin.view.MyDialog;
import com.rxjava.rxlife.RxLife;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxAppTool;
import com.vondear.rxtool.RxDataTool;
import com.vondear.rxtool.RxSPTool;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

/**
 * 待接单详情页面
 */

public class OrderDetailWaitTakeActivity extends OrderDetailBaseActivity implements View.OnClickListener {

    /**
     * Created without a click handler in initBottomBar; 创建底部菜单按钮 later replaces its text and
     * listener, so initBottomBar must have run before the detail response arrives or that method
     * dereferences null.
     */
    private TextView tvTakingOrder;//我要接单
    /**
     * Intent extra key under which startActivity stores the order bean.
     */
    private static final String ORDER = "order";
    /**
     * Assigned only when the state-C button is clicked; 判断司机是否授权 and 判断经理人人数 read it, so they are
     * only valid after that click.
     */
    private HomeOrderBean.RowsBean rowsBean;

    /**
     * Launches this screen for bean, carrying it as an extra under ORDER.
     */
    public static void startActivity(Activity activity, HomeOrderBean.RowsBean bean) {
        Intent intent = new Intent(activity, OrderDetailWaitTakeActivity.class);
        intent.putExtra(ORDER, bean);
        activity.startActivity(intent);
    }

    @Override
    protected void initTitle() {
        new FitTitleToolBarUtils(getRootView(), getActivity()).initTitle("运单详情", R.color.maincolorPrimary, true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_order_detail, menu);
        // Returning true makes the share and customer-service items appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_share://分享
                showShareDialog();
                break;
            case R.id.action_service_customer://客服
                CallServiceCustomerUtils.callKeFuTel(getActivity());
                break;
        }

        // Returns true for every item, matched or not, so nothing is passed on to super.
        return true;
    }

    /**
     * Builds a share link with the order's demind id as the id query parameter and uses the
     * launcher icon as the thumbnail; the WeChat and Tencent handles come from MyApplication.
     */
    private void showShareDialog() {
        //获取图标
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        //收集跳转参数,放在url中
        String targetUrl = "http://www.freight.example/sharedemind.jsp?id=" + getDemindId();
        //显示分享对话框
        ShareUtils.openShare(getActivity(), MyApplication.getWxapi(), MyApplication.getTencent(), targetUrl
                , getResources().getString(R.string.share_title), getResources().getString(R.string.share_description)
                , bmp
                , getResources().getString(R.string.diver_app_name),
                "https://p.qpic.cn/qqconnect/0/app_QQ_APP_ID_1542794451/100?max-age=2592000&t=0?976.1554158565547");
    }

    @Override
    protected void getNetData(boolean showLoadingDialog) {
        super.getNetData(showLoadingDialog);
        stopProgressDialog();
        // The login token comes from the stored user-info JSON, keyed by the app name and parsed
        // into LoginModel.DataBean.
        final LoginModel.DataBean userInfo = JSON.parseObject(UserInfoTools.getUserInfo(this, RxAppTool.getAppName(this)), LoginModel.DataBean.class);
        HttpMethods.getInstance().getWaitTakeOrderDetail(userInfo.getToken(), getDemindId(), new CallBack<BaseResponse<HomeOrderBean.RowsBean>>() {
            @Override
            public void onNext(BaseResponse<HomeOrderBean.RowsBean> response) {
                // On success the views are filled first and then the bottom button is rebuilt from
                // the same data; a failed response only shows the server message.
                if (response.isOk()) {
                    initNetData(response.getData());
                    创建底部菜单按钮(response.getData());
                } else {
                    showShortToast(response.getMsg());
                }
                stopProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                // Network failures go to the base class error handler.
                error(e);
            }
        });

    }

    @Override
    protected List<String> getTitles1() {
        // Titles and values are parallel lists paired by index, so the two methods must stay the
        // same length and order.
        return Utils.arryToList(new String[]{"货物类型", "货物总吨数", "经理人"});
    }

    @Override
    protected List<String> getValues1() {
        // Example: weight 30 and carrierNum 2 give the values 30吨 and 2位.
        return Utils.arryToList(new String[]{getOrder().getGoodsName(), getOrder().getWeight() + "吨", getOrder().getCarrierNum() + "位"});
    }

    @Override
    protected List<String> getTitles2() {
        List<String> titles = Utils.arryToList(new String[]{"运输时间", "运单编号", "装货地备注"});
        // Inserting at index 1 gives 运输时间, 卸货时间, 运单编号, 装货地备注; getValues2 inserts under the same
        // condition at the same index to keep pairs aligned.
        if (getOrder().isSetArriveTime()) {
            titles.add(1, "卸货时间");
        }
        return titles;
    }

    @Override
    protected List<String> getValues2() {
        // The transport time joins getTop10 of the load start time and the end month-day with " ——
        // ".
        List<String> values = Utils.arryToList(new String[]{StringUtils.getTop10(getOrder().getLoadStarttime()) + " —— " + getOrder().getEndMonthDay(), getOrder().getDemindNum(), getOrder().getRemark()});
        if (getOrder().isSetArriveTime()) {
            // Must use the same isSetArriveTime test as getTitles2, or every later value shifts
            // one title out of place.
            values.add(1, getOrder().getArriveTime());
        }
        return values;
    }

    @Override
    protected void initOrderState(TextView tvOderState, ImageView ivOrderState) {
        // This screen always shows the not-carried state label and icon.
        tvOderState.setText("未承运");
        ivOrderState.setImageDrawable(getResources().getDrawable(R.drawable.main_icon_order_state_wait_take));
    }

    @Override
    protected void initListener() {
        // No handler is attached to the bottom button here; 创建底部菜单按钮 adds one once detail data
        // arrives.
        super.initListener();
    }

    @Override
    protected void initBottomBar(LinearLayout bottomBar) {
        super.initBottomBar(bottomBar);
        // The button fills the whole bottom bar and shows 我要接单 until the detail response replaces
        // its text.
        tvTakingOrder = new TextView(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tvTakingOrder.setLayoutParams(lp);
        tvTakingOrder.setBackground(getResources().getDrawable(R.drawable.utils_selector_bg_rectangle_blue_blue_corner0));
        tvTakingOrder.setText("我要接单");
        tvTakingOrder.setGravity(Gravity.CENTER);
        tvTakingOrder.setTextColor(getResources().getColor(R.color.utils_selector_text_white));
        bottomBar.addView(tvTakingOrder);
    }

    /**
     * Maps carState to the button label and action: A or D call addcar first, B or E go straight
     * to authorisation, C starts the take-order chain, F or R open vehicle editing, and G disables
     * the button. Any other state keeps the default label with no listener. The checks are
     * independent ifs on the same value, so at most one matches.
     */
    private void 创建底部菜单按钮(HomeOrderBean.RowsBean hobrb) {
        LogUtils.i("待接单详情数据：" + JSON.toJSONString(hobrb));
        if (hobrb.getCarState().equals("A") || hobrb.getCarState().equals("D")) {
            LogUtils.d("调用接口，跳转到授权页面");
            tvTakingOrder.setText("添加认证");
            // RxLife.asOnMain delivers results on the main thread and ties the request to this
            // activity's lifecycle; the dialog started here is stopped in both the success and the
            // error consumer.
            tvTakingOrder.setOnClickListener(v -> {
                startProgressDialog();
                //调用接口，跳转到授权页面
                RxHttp.postForm("/member/demindVehicle/addcar.html")
                        .add("demindId", hobrb.getDemindId())
                        .asObject(RxBaseM.class)
                        .as(RxLife.asOnMain(this))
                        .subscribe(new Consumer<RxBaseM>() {
                            @Override
                            public void accept(RxBaseM rxBaseM) throws Exception {
                                stopProgressDialog();
                                // A refused addcar shows the server message. Otherwise this
                                // branches on the carState captured when the button was built: A
                                // goes on to authorisation and D only shows a toast.
                                if (!rxBaseM.isOk()) {
                                    RxToast.showToast(rxBaseM.getMsg());
                                } else if (hobrb.getCarState().equals("A")) {
                                    跳转授权页面(hobrb);
                                } else if (hobrb.getCarState().equals("D")) {
                                    RxToast.showToast("认证成功，请等待审核");
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On failure the message is logged, shown as a toast and the
                                // dialog is closed.
                                LogUtils.d("请求失败：" + throwable.getLocalizedMessage());
                                RxToast.showToast(throwable.getLocalizedMessage());
                                stopProgressDialog();
                            }
                        });
            });
        }
        // B and E skip the addcar request and query the authorisation state directly.
        if (hobrb.getCarState().equals("B") || hobrb.getCarState().equals("E")) {
            LogUtils.d("跳转到授权页");
            tvTakingOrder.setText("添加认证");
            tvTakingOrder.setOnClickListener(v -> {
                跳转授权页面(hobrb);
            });
        }
        if (hobrb.getCarState().equals("C")) {
            LogUtils.d("我要接单");
            tvTakingOrder.setText("我要接单");
            tvTakingOrder.setOnClickListener(v -> {
                // Saved in the field because the following asynchronous steps read the order from
                // there, not from the lambda.
                rowsBean = hobrb;
                startProgressDialog();
                // A locally stored vehicleState of A blocks taking a new order: the driver is
                // reminded and the chain stops before any request.
                String vehicleState = RxSPTool.getString(this, "vehicleState");
                if (!RxDataTool.isEmpty(vehicleState) && vehicleState.equals("A")) {
                    提示有正在运输的运单();
                    stopProgressDialog();
                    return;
                }
                // The progress dialog stays open; later steps in the chain close it when they
                // finish.
                判断司机是否授权();
            });
        }
        if (hobrb.getCarState().equals("F") || hobrb.getCarState().equals("R")) {
            LogUtils.d("跳转到修改车辆信息页面，点击确定提交新的信息后返回首页");
            // Rejected states open the vehicle edit screen and pass carState along so that screen
            // gets F or R.
            tvTakingOrder.setText("审核拒绝");
            tvTakingOrder.setOnClickListener(v -> {
                跳转到车辆修改(hobrb);
            });
        }
        if (hobrb.getCarState().equals("G")) {
            LogUtils.d("按钮置灰");
            tvTakingOrder.setText("待审核");
            // The waiting-review state greys out and disables the button, and gives it no click
            // handler.
            tvTakingOrder.setEnabled(false);
            tvTakingOrder.setBackground(ContextCompat.getDrawable(this, R.drawable.utils_selector_order_bottom_btn_four_none_bg));
        }
    }

    /**
     * 跳转到授权页面
     */
    private void 跳转授权页面(HomeOrderBean.RowsBean hobrb) {
        // Queries the authentication state for this order and, when a model comes back, builds the
        // auth URL from contact name, id card, mobile and party id. Those same fields, the URL and
        // jdAut "1" go to AuthWebActivity in a bundle.
        RxHttp.postForm("/member/baseinfo/querauthenticatingstate.html")
                .add("demindId", hobrb.getDemindId())
                .asObject(QuerauthenticatingstateModel.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<QuerauthenticatingstateModel>() {
                    @Override
                    public void accept(QuerauthenticatingstateModel querauthenticatingstateModel) throws Exception {
                        //跳转到授权页面
                        if (querauthenticatingstateModel != null) {
                            String url = DiverAuthenticationTools.getAuthUrl(querauthenticatingstateModel.getData().getContactName(),
                                    querauthenticatingstateModel.getData().getIdCard(), querauthenticatingstateModel.getData().getMobile(), querauthenticatingstateModel.getData().getPartyId());
                            //跳转到授权页面
                            Bundle bundle = new Bundle();
                            bundle.putString("mobile", querauthenticatingstateModel.getData().getMobile());
                            bundle.putString("username", querauthenticatingstateModel.getData().getContactName());
                            bundle.putString("id", querauthenticatingstateModel.getData().getIdCard());
                            bundle.putString("url", url);
                            bundle.putString("jdAut", "1");
                            bundle.putString("partyId", querauthenticatingstateModel.getData().getPartyId());
                            RxActivityTool.skipActivity(OrderDetailWaitTakeActivity.this, AuthWebActivity.class, bundle);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Request failures only log and show a toast; no dialog is opened on this
                        // path.
                        LogUtils.d("请求失败：" + throwable.getLocalizedMessage());
                        RxToast.showToast(throwable.getLocalizedMessage());
                    }
                });
    }

    private void 跳转到车辆修改(HomeOrderBean.RowsBean hobrb) {
        Intent intent = new Intent(this, ChangeCarInfoAct.class);
        // The edit screen receives the current carState as type and the demind id to resubmit
        // against.
        intent.putExtra("type", hobrb.getCarState());
        intent.putExtra("demindId", hobrb.getDemindId());
        startActivity(intent);
    }

    /**
     * 提示有正在运输的运单
     */
    private void 提示有正在运输的运单() {
        //提示有正在运输的运单
        MyDialog.remind(this, "提示", "当前已有运输中的运单,请先完成运输", null);
        // Besides the dialog, posts an EventBaseModel keyed 首页切换tab页 with value "2" for any
        // subscriber that switches the home tab.
        EventBus.getDefault().post(new EventBaseModel(true, "首页切换tab页", "2"));
    }

    /**
     * 判断司机是否授权
     */
    private void 判断司机是否授权() {
        //判断司机是否授权
        RxHttp.postForm("/member/baseinfo/querauthenticatingstate.html")
                .add("demindId", rowsBean.getDemindId())
                .asObject(QuerauthenticatingstateModel.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<QuerauthenticatingstateModel>() {
                    @Override
                    public void accept(QuerauthenticatingstateModel querauthenticatingstateModel) throws Exception {
                        //跳转到授权页面
                        if (querauthenticatingstateModel != null) {
                            // Authentication status "0" or "2" sends the driver to authorisation
                            // and ends the chain there; any other status continues to the
                            // real-name check.
                            if (querauthenticatingstateModel.getData().getAuthenticationStatus().equals("0") || querauthenticatingstateModel.getData().getAuthenticationStatus().equals("2")) {
                                String url = DiverAuthenticationTools.getAuthUrl(querauthenticatingstateModel.getData().getContactName(),
                                        querauthenticatingstateModel.getData().getIdCard(), querauthenticatingstateModel.getData().getMobile(), querauthenticatingstateModel.getData().getPartyId());
                                //跳转到授权页面
                                Bundle bundle = new Bundle();
                                bundle.putString("mobile", querauthenticatingstateModel.getData().getMobile());
                                bundle.putString("username", querauthenticatingstateModel.getData().getContactName());
                                bundle.putString("id", querauthenticatingstateModel.getData().getIdCard());
                                bundle.putString("url", url);
                                bundle.putString("jdAut", "1");
                                bundle.putString("partyId", querauthenticatingstateModel.getData().getPartyId());
                                RxActivityTool.skipActivity(OrderDetailWaitTakeActivity.this, AuthWebActivity.class, bundle);
                                // The dialog is closed only on this branch; the else branch leaves
                                // it open for the next step.
                                stopProgressDialog();
                            } else {
                                判断实名状态();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.d("请求失败：" + throwable.getLocalizedMessage());
                        RxToast.showToast(throwable.getLocalizedMessage());
                        // Failures show the error and close the dialog, ending the chain.
                        stopProgressDialog();
                    }
                });
    }

    /**
     * 判断是否实名
     */
    public void 判断实名状态() {
        // approveOk continues to the bank card check; inApprove shows a reminder and closes the
        // dialog, ending the chain.
        CheckApproveStateUtil.check(this, new CheckApproveStateUtil.StateCallBack() {
            @Override
            public void approveOk() {
                //已经实名,去验证银行卡
                判断是否绑定银行卡();
            }

            @Override
            public void inApprove() {
                MyDialog.remind(OrderDetailWaitTakeActivity.this, "实名认证信息正在审核,该功能暂时不能使用。", null);
                stopProgressDialog();
            }
        });
    }

    private void 判断是否绑定银行卡() {
        LoginModel.DataBean dataBean = JSON.parseObject(UserInfoTools.getUserInfo(this, RxAppTool.getAppName(this)), LoginModel.DataBean.class);
        // Requests page 1 with page size 10; only whether the driver has at least one card matters
        // here.
        HttpMethods.getInstance().getBankCarList(dataBean.getToken(), 1, 10, new CallBack<BaseResponse<BankCarListBean>>() {
            @Override
            public void onNext(BaseResponse<BankCarListBean> bankCarListBeanBaseResponse) {
                if (bankCarListBeanBaseResponse.isOk()) {
                    List<BankCarListBean.RowsBean> bankList = bankCarListBeanBaseResponse.getData().getRows();
                    //没有银行卡时，提示先去绑定
                    if (bankList == null || bankList.size() == 0) {
                        //去绑定银行卡
                        MyDialog.remindOkCancle(OrderDetailWaitTakeActivity.this, "提示", "请先绑定银行卡", new MyDialog.DialogOkCancleInterface() {
                            @Override
                            public void okCallBack(Object o) {
                                BankCardActivity.start(OrderDetailWaitTakeActivity.this, 0);
                            }

                            @Override
                            public void cancleCallBack(Object o) {

                            }
                        });
                        // Closed right after showing the prompt; the driver must tap take-order
                        // again after binding a card.
                        stopProgressDialog();
                    } else {//判断经理人人数
                        // With at least one card, the chain moves on to counting the order's
                        // managers.
                        判断经理人人数();
                    }
                } else {
                    // A refused card query shows the server message and closes the dialog.
                    RxToast.showToast(bankCarListBeanBaseResponse.getMsg());
                    stopProgressDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                RxToast.showToast(e.getMessage());
                stopProgressDialog();
            }
        });
    }

    /**
     * 判断经理人的数量
     */
    private void 判断经理人人数() {
        LoginModel.DataBean dataBean = JSON.parseObject(UserInfoTools.getUserInfo(this, RxAppTool.getAppName(this)), LoginModel.DataBean.class);
        // Requests page 1 of the order's carriers with page size 15, using the id saved in
        // rowsBean.
        HttpMethods.getInstance().getWaitDemindCarrierList(rowsBean.getDemindId(), dataBean.getToken(), 1, 15, new CallBack<BaseResponse<ManagerListBean>>() {
            @Override
            public void onNext(BaseResponse<ManagerListBean> response) {
                // The loading dialog is cancelled before any branching, so it is already gone for
                // every outcome handled below.
                LoadingDialog.cancelDialogForLoading();
                if (!response.isOk()) {
                    RxToast.showToast(response.getMsg());
                    return;
                }
                List<ManagerListBean.RowsBean> list = response.getData().getRows();
                if (list != null) {
                    // Example: three managers open ChoiceManagerActivity, one manager goes
                    // straight to TranStateStartActivity with the order under "hobrb", and zero
                    // shows the server message followed by 失败.
                    if (list.size() > 1) {
                        //去选择经理人界面
                        ChoiceManagerActivity.start(OrderDetailWaitTakeActivity.this, rowsBean);
                    } else if (list.size() == 1) {//直接去运输准备页面
                        //去开始运输准备界面
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("hobrb", rowsBean);
                        RxActivityTool.skipActivity(OrderDetailWaitTakeActivity.this, TranStateStartActivity.class, bundle);
                    } else {
                        RxToast.showToast("" + response.getMsg() + "失败");
                    }
                } else {
                    // A null rows list is reported separately from an empty one.
                    RxToast.showToast("经理人为空");
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.cancelDialogForLoading();
                // Network errors only show the message; the dialog was already cancelled above.
                RxToast.showToast(e.getMessage());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isRegistered guard matters because onResume runs every time the screen returns, and
        // EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only in onDestroy keeps events arriving while this screen is paused behind
        // another one.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void change(EventBaseModel event) {
        // Closes this screen when another part of the app posts an ok event keyed 关闭待接单详情页.
        if (event.isOk() && event.getKey().equals("关闭待接单详情页")) {
            this.finish();
        }
    }

}
