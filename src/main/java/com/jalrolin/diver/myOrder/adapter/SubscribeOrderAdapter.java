/*
 * Binds each order row to a list item with its name, load window, logo, route, goods, weight and
 * freight, and sets the fourth button's label and action from the row's car state. The take-order
 * flow is a chain of checks. It reads the stored vehicle state, queries qualification, checks
 * real-name approval, then the bank card list and then the manager list, and each step calls the
 * next only on success. The clicked row is kept in a field, so later steps read the demand id from
 * it rather than from a parameter. The loading dialog opened on click stays up across these
 * asynchronous steps and is closed in the branch that ends the chain.
 */
package com.jalrolin.diver.myOrder.adapter;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.diver.R;
import com.jalrolin.diver.bean.home.HomeOrderBean;
import com.jalrolin.diver.bean.home.ManagerListBean;
import com.jalrolin.diver.bean.mine.BankCarListBean;
import com.jalrolin.diver.home.activity.ChoiceManagerActivity;
import com.jalrolin.diver.home.activity.OrderDetailWaitTakeActivity;
import com.jalrolin.diver.login.activity.AuthWebActivity;
import com.jalrolin.diver.login.model.LoginModel;
import com.jalrolin.diver.mine.activity.BankCardActivity;
import com.jalrolin.diver.myOrder.activity.ChangeCarInfoAct;
import com.jalrolin.diver.myOrder.activity.TranStateStartActivity;
import com.jalrolin.diver.myOrder.bean.QuerauthenticatingstateModel;
import com.jalrolin.diver.utils.DiverAuthenticationTools;
import com.jalrolin.diver.utils.net.CallBack;
import com.jalrolin.diver.utils.net.CheckApproveStateUtil;
import com.jalrolin.diver.utils.net.HttpMethods;
import com.jalrolin.diver.utils.rxhttp.RxBaseM;
import com.jalrolin.glide.GlideUtil;
import com.jalrolin.utils.StringUtils;
import com.jalrolin.utils.UserInfoTools;
import com.jalrolin.view.LoadingDialog;
import com.jalrolin.view.MyDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rxjava.rxlife.RxLife;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxAppTool;
import com.vondear.rxtool.RxSPTool;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.functions.Consumer;

import java.util.List;

import jiguang.chat.utils.ToastUtil;

import rxhttp.wrapper.param.RxHttp;

/**
 * Adapter for the order list. It starts with no data; rows are supplied later through the base
 * adapter.
 */
public class SubscribeOrderAdapter extends BaseQuickAdapter<HomeOrderBean.RowsBean, BaseViewHolder> {
    /**
     * Used as the context for resources and dialogs, as the source for starting activities, and,
     * in the qualification query, cast to LifecycleOwner.
     */
    private Activity mActivity;
    /**
     * Set only by the take-order click and read by checkDriverAuthorization and checkManagerCount.
     * A click on another row replaces it, even while earlier requests are still pending.
     */
    private HomeOrderBean.RowsBean rowsBean;

    public SubscribeOrderAdapter(Activity mActivity) {
        // Binds rows with this item layout; the null list means the adapter starts empty.
        super(R.layout.main_item_lv_order_subcribe, null);
        this.mActivity = mActivity;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeOrderBean.RowsBean item) {
        // The cert name is written into the view whose id refers to push time.
        helper.setText(R.id.tv_push_time, item.getCertName());
        // The pay-state icon shows only when the state is "W". getState() must not be null,
        // because equals is called on it.
        helper.setVisible(R.id.iv_pay_state, item.getState().equals("W"));

        // Both times are first cut by getTop10. The end view then shows getEnd5 of that already
        // cut value, not of the raw end time.
        String startTime = StringUtils.getTop10(item.getLoadStarttime());
        String endTime = StringUtils.getTop10(item.getLoadEndtime());
        helper.setText(R.id.tv_load_time_start, "装货时间:" + startTime);
        helper.setText(R.id.tv_load_time_end, StringUtils.getEnd5(endTime));

        ImageView iv_company_logo = helper.getView(R.id.iv_company_logo);
        // The thumbnail path is appended to the file_host setting. A null path would be
        // concatenated as the text "null".
        String url = mActivity.getString(R.string.file_host) + "/app/" + item.getMemberPhotoThumb();
        GlideUtil.showRoundCornerPortrait(iv_company_logo.getContext(), url, iv_company_logo);

        helper.setText(R.id.tv_ship_city, item.getShipFactory());
        helper.setText(R.id.tv_ship_province, item.getOriginProvinceName());
        // The province text is still set, but the view is hidden, so only the factory name shows.
        helper.getView(R.id.tv_ship_province).setVisibility(View.GONE);

        helper.setText(R.id.tv_receive_city, item.getCustFactory());
        helper.setText(R.id.tv_receive_province, item.getCustProvName());
        // Same as the ship side: the receive province is filled in but hidden.
        helper.getView(R.id.tv_receive_province).setVisibility(View.GONE);

        helper.setText(R.id.tv_goods, item.getGoodsName() + ":");
        // The weight goes through removePoint before the ton unit is appended.
        helper.setText(R.id.tv_totle_weight, StringUtils.removePoint(item.getWeight()) + "吨");

        helper.setText(R.id.tv_freight,  item.getCarrierFreight() + "元/吨");

        Button btn_one = helper.getView(R.id.u_order_bottom_btn_one);
        Button btn_two = helper.getView(R.id.u_order_bottom_btn_two);
        Button btn_three = helper.getView(R.id.u_order_bottom_btn_three);
        Button btn_four = helper.getView(R.id.u_order_bottom_btn_four);
        // INVISIBLE rather than GONE, so the first two buttons keep their layout space.
        btn_one.setVisibility(View.INVISIBLE);
        btn_two.setVisibility(View.INVISIBLE);
        btn_three.setText("查看详情");
        // The fourth button is chosen by car state. Rows are recycled, so each branch sets the
        // background, enabled flag, text and listener again. A state matched by no branch leaves
        // whatever the recycled view last held. getCarState() must not be null.
        if (item.getCarState().equals("A") || item.getCarState().equals("D")) {
            btn_four.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.utils_selector_order_bottom_btn_four_bg));
            btn_four.setEnabled(true);
            btn_four.setText("添加认证");
            btn_four.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoadingDialog.showDialogForLoading(mActivity);
                    // For A or D, the vehicle is first added to the demand by demand id. The
                    // result is then handled using the car state captured when the row was bound.
                    RxHttp.postForm("/member/demindVehicle/addcar.html")
                            .add("demindId", item.getDemindId())
                            .asObject(RxBaseM.class)
                            .subscribe(new Consumer<RxBaseM>() {
                                @Override
                                public void accept(RxBaseM rxBaseM) throws Exception {
                                    LoadingDialog.cancelDialogForLoading();
                                    // A non-OK reply only shows the server message. On success, A
                                    // goes on to the auth page and D only shows a
                                    // waiting-for-review notice.
                                    if (!rxBaseM.isOk()) {
                                        RxToast.showToast(rxBaseM.getMsg());
                                    } else if (item.getCarState().equals("A")) {
                                        openAuthPage(item);
                                    } else if (item.getCarState().equals("D")) {
                                        ToastUtil.shortToast(mActivity, "认证成功，请等待审核");
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // On a network error the dialog is closed as well, so it is
                                    // not left showing.
                                    LogUtils.d("请求失败：" + throwable.getLocalizedMessage());
                                    RxToast.showToast(throwable.getLocalizedMessage());
                                    LoadingDialog.cancelDialogForLoading();
                                }
                            });
                }
            });
        }
        // B and E skip the add request and open the auth page directly.
        if (item.getCarState().equals("B") || item.getCarState().equals("E")) {
            btn_four.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.utils_selector_order_bottom_btn_four_bg));
            btn_four.setEnabled(true);
            btn_four.setText("添加认证");
            btn_four.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAuthPage(item);
                }
            });
        }
        // C is the take-order entry point into the chain of checks.
        if (item.getCarState().equals("C")) {
            btn_four.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.utils_selector_order_bottom_btn_four_bg));
            btn_four.setEnabled(true);
            btn_four.setText("我要接单");
            btn_four.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the row for the later asynchronous steps, which take no row argument.
                    rowsBean=item;
                    LoadingDialog.showDialogForLoading(mActivity);
                    // A stored vehicle state of "A" blocks the flow with a reminder. No request is
                    // made in that case, so the dialog is closed at once. Any other value,
                    // including an empty one, leaves the dialog open for the chain.
                    String vehicleState = RxSPTool.getString(mActivity, "vehicleState");
                    if (!TextUtils.isEmpty(vehicleState) && vehicleState.equals("A")) {
                        remindOngoingWaybillExists();
                        LoadingDialog.cancelDialogForLoading();
                    } else{
                        checkDriverAuthorization();
                    }
                }
            });
        }
        // F and R open the car info editor, passing the state along so the editor gets it as
        // "type".
        if (item.getCarState().equals("F") || item.getCarState().equals("R")) {//审核拒绝
            btn_four.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.utils_selector_order_bottom_btn_four_bg));
            btn_four.setEnabled(true);
            btn_four.setText("审核拒绝");
            btn_four.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCarInfoEdit(item);
                }
            });
        }
        // G only disables the button and greys its background. It sets no listener, and being
        // disabled keeps any listener left from a recycled view from firing.
        if (item.getCarState().equals("G")) {
            btn_four.setText("待审核");
            btn_four.setEnabled(false);
            btn_four.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.utils_selector_order_bottom_btn_four_none_bg));
        }
        // The details button is wired the same way for every state.
        btn_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailWaitTakeActivity.startActivity(mActivity, item);
            }
        });
    }

    /**
     * Shown when a shipment is already in progress; the chain stops here.
     */
    private void remindOngoingWaybillExists() {
        MyDialog.remind(mActivity, "提示", "当前已有运输中的运单,请先完成运输", null);
    }

    /**
     * 验证个人资质状态
     */
    private void checkDriverAuthorization() {
        // Qualification query for the stored row's demand id. RxLife.asOnMain delivers the result
        // on the main thread and ties the subscription to the activity lifecycle. The cast to
        // LifecycleOwner throws if the activity does not implement it.
        RxHttp.postForm("/member/baseinfo/querauthenticatingstate.html")
                .add("demindId",rowsBean.getDemindId())
                .asObject(QuerauthenticatingstateModel.class)
                .as(RxLife.asOnMain((LifecycleOwner) mActivity))
                .subscribe(new Consumer<QuerauthenticatingstateModel>() {
                    @Override
                    public void accept(QuerauthenticatingstateModel response) throws Exception {
                        // A null response ends the chain without closing the loading dialog.
                        if (response != null) {
                            // status "0" or "2": send the driver to the authorization page
                            if (response.getData().getAuthenticationStatus().equals("0") || response.getData().getAuthenticationStatus().equals("2")) {
                                // The auth URL is built from contact name, id card, mobile and
                                // party id. The same values go into the bundle along with the URL
                                // and a jdAut flag of "1".
                                String url = DiverAuthenticationTools.getAuthUrl(
                                        response.getData().getContactName(),
                                        response.getData().getIdCard(),
                                        response.getData().getMobile(),
                                        response.getData().getPartyId()
                                );
                                Bundle bundle = new Bundle();
                                bundle.putString("mobile", response.getData().getMobile());
                                bundle.putString("username", response.getData().getContactName());
                                bundle.putString("id", response.getData().getIdCard());
                                bundle.putString("url", url);
                                bundle.putString("jdAut", "1");
                                bundle.putString("partyId", response.getData().getPartyId());
                                Intent intent = new Intent(mActivity, AuthWebActivity.class);
                                intent.putExtras(bundle);
                                mActivity.startActivity(intent);
                                // Opening the auth page ends the chain, so the dialog is closed
                                // here.
                                LoadingDialog.cancelDialogForLoading();
                            } else {
                                // Any status other than "0" or "2" continues to the real-name
                                // check.
                                判断实名状态();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.d("请求失败：" + throwable.getLocalizedMessage());
                        RxToast.showToast(throwable.getLocalizedMessage());
                        LoadingDialog.cancelDialogForLoading();
                    }
                });
    }

    /**
     * Delegates to CheckApproveStateUtil. Approval continues to the bank card check; review in
     * progress shows a notice and closes the dialog.
     */
    public void 判断实名状态() {
        CheckApproveStateUtil.check(mActivity, new CheckApproveStateUtil.StateCallBack() {
            @Override
            public void approveOk() {
                checkBankCardBound();
            }

            @Override
            public void inApprove() {
                MyDialog.remind(mActivity, "实名认证信息正在审核,该功能暂时不能使用。", null);
                LoadingDialog.cancelDialogForLoading();
            }
        });
    }

    private void checkBankCardBound() {
        // The token comes from the stored user info JSON, looked up by app name. If parsing yields
        // null, getToken() throws.
        LoginModel.DataBean userInfo = JSON.parseObject(UserInfoTools.getUserInfo(mActivity, RxAppTool.getAppName(mActivity)), LoginModel.DataBean.class);
        // Requests page 1 with size 10. Only whether any card exists matters here.
        HttpMethods.getInstance().getBankCarList(userInfo.getToken(), 1, 10, new CallBack<BaseResponse<BankCarListBean>>() {
            @Override
            public void onNext(BaseResponse<BankCarListBean> response) {
                if (response.isOk()) {
                    List<BankCarListBean.RowsBean> rows = response.getData().getRows();
                    // A null or empty list prompts the user to bind a card. OK opens
                    // BankCardActivity with 0 and cancel does nothing; the dialog is closed right
                    // after the prompt is shown.
                    if (rows == null || rows.size() == 0) {
                        MyDialog.remindOkCancle(mActivity, "提示", "请先绑定银行卡", new MyDialog.DialogOkCancleInterface() {

                            @Override
                            public void okCallBack(Object obj) {
                                BankCardActivity.start(mActivity, 0);
                            }

                            @Override
                            public void cancleCallBack(Object obj) {
                            }
                        });
                        LoadingDialog.cancelDialogForLoading();
                    } else {
                        // At least one bound card moves on to the manager check.
                        checkManagerCount();
                    }
                } else {
                    // A non-OK reply shows the server message and ends the chain.
                    RxToast.showToast(response.getMsg());
                    LoadingDialog.cancelDialogForLoading();
                }
            }

            @Override
            public void onError(Throwable t) {
                RxToast.showToast(t.getMessage());
                LoadingDialog.cancelDialogForLoading();
            }
        });
    }

    private void checkManagerCount() {
        LoginModel.DataBean userInfo = JSON.parseObject(UserInfoTools.getUserInfo(mActivity, RxAppTool.getAppName(mActivity)), LoginModel.DataBean.class);
        // Manager list for the stored row's demand id, requesting page 1 with size 15.
        HttpMethods.getInstance().getWaitDemindCarrierList(rowsBean.getDemindId(), userInfo.getToken(), 1, 15, new CallBack<BaseResponse<ManagerListBean>>() {
            @Override
            public void onNext(BaseResponse<ManagerListBean> response) {
                // Every outcome below ends the chain, so the dialog is closed before branching.
                LoadingDialog.cancelDialogForLoading();
                if (!response.isOk()) {
                    RxToast.showToast(response.getMsg());
                    return;
                }
                List<ManagerListBean.RowsBean> rows = response.getData().getRows();
                if (rows != null) {
                    // The row count picks the next screen. For example, 2 managers open
                    // ChoiceManagerActivity to pick one; exactly 1 goes straight to
                    // TranStateStartActivity with the row under "hobrb"; 0 shows the server
                    // message followed by "失败".
                    if (rows.size() > 1) {//去选经理
                        ChoiceManagerActivity.start(mActivity, rowsBean);
                    } else if (rows.size() == 1) {//去开始运输
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("hobrb", rowsBean);
                        RxActivityTool.skipActivity(mActivity, TranStateStartActivity.class, bundle);
                    } else {
                        RxToast.showToast(response.getMsg() + "失败");
                    }
                } else {
                    // A null list is reported with fixed text instead of the server message.
                    RxToast.showToast("经理人为空");
                }
            }

            @Override
            public void onError(Throwable t) {
                LoadingDialog.cancelDialogForLoading();
                RxToast.showToast(t.getMessage());
            }
        });
    }

    /**
     * Runs the same qualification query as checkDriverAuthorization, but opens the auth page
     * whatever the status is. It has no lifecycle binding and does not touch the loading dialog;
     * on the A path that dialog was already closed before this call.
     */
    private void openAuthPage(HomeOrderBean.RowsBean rowsBean) {
        RxHttp.postForm("/member/baseinfo/querauthenticatingstate.html")
                .add("demindId", rowsBean.getDemindId())
                .asObject(QuerauthenticatingstateModel.class)
                .subscribe(new Consumer<QuerauthenticatingstateModel>() {
                    @Override
                    public void accept(QuerauthenticatingstateModel response) throws Exception {
                        // As in the take-order flow, a null response does nothing.
                        if (response != null) {
                            String url = DiverAuthenticationTools.getAuthUrl(
                                    response.getData().getContactName(),
                                    response.getData().getIdCard(),
                                    response.getData().getMobile(),
                                    response.getData().getPartyId()
                            );
                            Bundle bundle = new Bundle();
                            bundle.putString("mobile", response.getData().getMobile());
                            bundle.putString("username", response.getData().getContactName());
                            bundle.putString("id", response.getData().getIdCard());
                            bundle.putString("url", url);
                            bundle.putString("jdAut", "1");
                            bundle.putString("partyId", response.getData().getPartyId());
                            Intent intent = new Intent(mActivity, AuthWebActivity.class);
                            intent.putExtras(bundle);
                            mActivity.startActivity(intent);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.d("请求失败：" + throwable.getLocalizedMessage());
                        RxToast.showToast(throwable.getLocalizedMessage());
                    }
                });
    }

    /**
     * The target screen receives the car state as "type" and the demand id, and no request is made
     * here.
     */
    private void openCarInfoEdit(HomeOrderBean.RowsBean rowsBean) {
        Intent it = new Intent(mActivity, ChangeCarInfoAct.class);
        it.putExtra("type", rowsBean.getCarState());
        it.putExtra("demindId", rowsBean.getDemindId());
        mActivity.startActivity(it);
    }
}
