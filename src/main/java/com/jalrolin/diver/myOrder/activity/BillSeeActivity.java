/*
 * Shows one transport receipt, looked up by the vehicle-demand id passed in the intent, and lets
 * the user edit it or share it as a QR code. initData reads the id, registers on EventBus and
 * calls getNetData, which takes the login token from stored user info and asks HttpMethods for the
 * receipt detail. An ok response is kept in receiptDetail and bindView fills the audit label,
 * remark icon, freight, weights, times, photos and masked bank card. A failed response opens a
 * dialog whose OK closes the screen. The edit title button opens BillUpdateActivity, and a later
 * BillRefresh event with isSuccess set reloads the detail.
 */
package com.jalrolin.diver.myOrder.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.diver.R;
import com.jalrolin.diver.base.ShowImageActivity;
import com.jalrolin.diver.bean.eventBus.BillRefresh;
import com.jalrolin.diver.bean.myOrder.ReceiptDetailBean;
import com.jalrolin.diver.login.model.LoginModel;
import com.jalrolin.diver.utils.net.CallBack;
import com.jalrolin.diver.utils.net.HttpMethods;
import com.jalrolin.glide.GlideUtil;
import com.jalrolin.utils.FitTitleUtils;
import com.jalrolin.utils.StringUtils;
import com.jalrolin.utils.UserInfoTools;
import com.jalrolin.view.MyDialog;
import com.vondear.rxtool.RxAppTool;
import com.yzq.zxinglibrary.encode.CodeCreator;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BillSeeActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Intent extra key shared by start and initData.
     */
    private static final String DEMIND_VEHICLE_ID = "demind_vehicle_id";

    private TextView tvPass;
    private TextView tvReject;
    private TextView tvInCheck;
    private ImageView ivSeeRemark;
    private TextView tvWeightStart;
    private TextView tvTimeStart;
    private ImageView ivBillStart;
    private TextView tvWeightEnd;
    private TextView tvTimeEnd;
    private ImageView ivBillEnd;
    private TextView tvRemark;
    private TextView tvFreight;
    private TextView bill_sess_shoukuan_bank_card;
    private String demindVehicleId;

    /**
     * Starts as an empty bean so the title click handlers have an object to read before the first
     * response arrives.
     */
    private ReceiptDetailBean receiptDetail = new ReceiptDetailBean();
    private ImageView titleRightImg;

    /**
     * Builds the launch intent with the demand-vehicle id under DEMIND_VEHICLE_ID.
     */
    public static void start(Activity context, String demindVehicleId) {
        Intent starter = new Intent(context, BillSeeActivity.class);
        starter.putExtra(DEMIND_VEHICLE_ID, demindVehicleId);
        context.startActivity(starter);
    }


    @Override
    protected void initView() {

        // The edit icon opens BillUpdateActivity with the id, the receipt loaded so far, its bank
        // card number and card id; the QR icon opens showQRdialog.
        FitTitleUtils.getInstance().initTitle(getActivity(), getRootView(), true, "运输票据", R.color.maincolorPrimary,
                R.drawable.util_icon_title_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BillUpdateActivity.start(getActivity(), demindVehicleId, receiptDetail, true, receiptDetail.getBankCardNo(), receiptDetail.getCardId());
                    }
                }, R.drawable.main_icon_qr_code, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showQRdialog();
                    }
                });

        // The right title image stays hidden until bindView sees audit state R or A.
        titleRightImg = FitTitleUtils.getInstance().getRightImg();
        titleRightImg.setVisibility(View.GONE);

        tvPass = findViewById(R.id.tv_pass);
        tvReject = findViewById(R.id.tv_reject);
        tvInCheck = findViewById(R.id.tv_in_check);

        tvRemark = findViewById(R.id.tv_remark);
        ivSeeRemark = findViewById(R.id.iv_see_remark);

        tvWeightStart = findViewById(R.id.tv_weight_start);
        tvTimeStart = findViewById(R.id.tv_time_start);
        ivBillStart = findViewById(R.id.iv_bill_start);

        tvWeightEnd = findViewById(R.id.tv_weight_end);
        tvTimeEnd = findViewById(R.id.tv_time_end);
        ivBillEnd = findViewById(R.id.iv_bill_end);
        tvFreight = findViewById(R.id.tv_freight);

        bill_sess_shoukuan_bank_card = findViewById(R.id.bill_sess_shoukuan_bank_card);

    }

    @Override
    protected void initData() {

        demindVehicleId = getIntent().getStringExtra(DEMIND_VEHICLE_ID);
        // Registered here and unregistered in onDestroy, so BillRefresh events reach this screen
        // for its whole life.
        EventBus.getDefault().register(this);

        getNetData(true);

    }

    @Override
    protected void getNetData(boolean isFirst) {
        super.getNetData(isFirst);
        LogUtils.e("票据ID=" + demindVehicleId);
        // The logged-in user's data is stored as JSON under the app name; it is parsed to
        // LoginModel.DataBean to get the request token.
        String userInfo = UserInfoTools.getUserInfo(this, RxAppTool.getAppName(this));
        LoginModel.DataBean dataBean = JSON.parseObject(userInfo, LoginModel.DataBean.class);
        HttpMethods.getInstance().getReceiptDetail(dataBean.getToken(), demindVehicleId, new CallBack<BaseResponse<ReceiptDetailBean>>() {
            @Override
            public void onNext(BaseResponse<ReceiptDetailBean> bean) {
                if (bean.isOk()) {
                    receiptDetail = bean.getData();
                    bindView();
                } else {
                    remindError(bean.getMsg());
                }
                // The progress dialog is stopped after either branch, including reloads started by
                // change().
                stopProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                // Transport errors are handed to the base class's error(e).
                error(e);
            }
        });

    }

    private void remindError(String msg) {
        // Confirming the dialog finishes the activity, so a receipt that failed to load is never
        // shown half-filled.
        MyDialog.remindDisenableCancel(getActivity(), msg, new MyDialog.NormalOkInterface() {
            @Override
            public void OkCallBack(Object o) {
                finish();
            }
        });
    }

    private void bindView() {

        // Audit state picks the label: "R" shows the reject label, "A" the in-check label, and any
        // other value the pass label. For example state "A" shows tvInCheck with auditStateDesc,
        // hides the other two, and makes the right title image visible.
        if (receiptDetail.getAuditState().equals("R")) {
            tvReject.setText(receiptDetail.getAuditStateDesc());
            initBillState(tvReject);
            titleRightImg.setVisibility(View.VISIBLE);
        } else if (receiptDetail.getAuditState().equals("A")) {
            tvInCheck.setText(receiptDetail.getAuditStateDesc());
            initBillState(tvInCheck);
            titleRightImg.setVisibility(View.VISIBLE);
        } else {
            tvPass.setText(receiptDetail.getAuditStateDesc());
            initBillState(tvPass);
            titleRightImg.setVisibility(View.GONE);
        }

        // The remark icon appears only for a non-empty remark; tvRemark is filled either way.
        if (!StringUtils.isEmpty(receiptDetail.getAuditRemark())) {
            ivSeeRemark.setVisibility(View.VISIBLE);
        } else {
            ivSeeRemark.setVisibility(View.GONE);
        }

        tvRemark.setText(receiptDetail.getAuditRemark());

        // Freight gets the yuan suffix, e.g. 350 becomes "350元".
        tvFreight.setText(receiptDetail.getCarrierFreight() + "元");
        tvWeightStart.setText(receiptDetail.getPrimaryWeight());
        tvTimeStart.setText(receiptDetail.getPrimaryTime());
        // Photo paths are relative and are joined to file_host with "/files/", then drawn with a
        // corner radius of 6.
        GlideUtil.showRoundCornerImg(getActivity(), getString(R.string.file_host) + "/files/" + receiptDetail.getPrimaryReceiptPhoto(), ivBillStart, 6);

        tvWeightEnd.setText(receiptDetail.getWeight());
        tvTimeEnd.setText(receiptDetail.getArrivalTime());
        GlideUtil.showRoundCornerImg(getActivity(), getString(R.string.file_host) + "/files/" + receiptDetail.getReceiptPhoto(), ivBillEnd, 6);

        LogUtils.e("出厂图片:" + getString(R.string.file_host) + "/files/" + receiptDetail.getPrimaryReceiptPhoto());
        LogUtils.e("结算图片:" + getString(R.string.file_host) + "/files/" + receiptDetail.getReceiptPhoto());
        // The bank card number is shown masked through StringUtils.getHideBankCardNum.
        bill_sess_shoukuan_bank_card.setText(StringUtils.getHideBankCardNum(receiptDetail.getBankCardNo()));
    }

    /**
     * Hides all three state labels, then shows only the given one, so a reload never leaves two
     * labels visible.
     */
    private void initBillState(TextView view) {
        tvInCheck.setVisibility(View.GONE);
        tvPass.setVisibility(View.GONE);
        tvReject.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {

        ivSeeRemark.setOnClickListener(this);
        ivBillStart.setOnClickListener(this);
        ivBillEnd.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_see_remark:
                remind(receiptDetail.getAuditRemark());
                break;
            case R.id.iv_bill_start:
                // Full-screen viewers get the raw relative photo path, without the file_host
                // prefix used for the thumbnails.
                ShowImageActivity.start(getActivity(), "出厂票据", receiptDetail.getPrimaryReceiptPhoto());

                break;
            case R.id.iv_bill_end:
                ShowImageActivity.start(getActivity(), "结算票据", receiptDetail.getReceiptPhoto());

                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // setImgTransparent runs as a side effect each time the base class asks for the layout id.
        setImgTransparent();
        return R.layout.main_activity_bill_see;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void change(BillRefresh billRefresh) {
        // Only successful updates reload; the progress dialog started here is closed in
        // getNetData's onNext.
        if (billRefresh.isSuccess) {
            startProgressDialog();
            getNetData(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void showQRdialog() {

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_qr, null);
        ImageView dialog_qr_img = view.findViewById(R.id.dialog_qr_img);


        // The QR payload is a JSON object with receiptId set to demindVehicleId and demindId set
        // to receiptDetail.getReceiptId().
        Map map = new HashMap();
        map.put("receiptId", demindVehicleId);
        map.put("demindId", receiptDetail.getReceiptId());
        String qrContent = JSON.toJSONString(map);
        LogUtils.d("二维码生成内容：" + qrContent);
        // The code is drawn at 600 by 600 with the launcher icon as its centre logo.
        dialog_qr_img.setImageBitmap(CodeCreator.createQRCode(qrContent, 600, 600, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher)));
        AlertDialog alertDialog = new AlertDialog.Builder(this).setView(view)
                .create();
        alertDialog.show();

        // The width is set after show(), once the dialog window exists; on a 1080 px wide screen
        // it becomes (int)(1080 * 0.64) = 691 px.
        Window window = alertDialog.getWindow();
        Display d = getActivity().getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.64); // 宽度设置为屏幕的0.64
        window.setAttributes(p); // 设置生效

    }
}
