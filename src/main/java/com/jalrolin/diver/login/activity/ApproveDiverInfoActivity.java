/*
 * Collects a driver's vehicle details and three photos, checks them, uploads the photos one after
 * another and then posts a real-name form. initView binds the widgets and attaches input filters.
 * initData reads the driver's name, ID card and phone from the launching Intent and pre-fills
 * default values. The wheel pickers and the image selector write into fields that checkData reads
 * when Next is pressed. checkData runs under a progress dialog and stops at the first invalid
 * field; otherwise it chains the vehicle-licence, driving-licence and car-photo uploads so that
 * every file id is set before the form post, and a successful post leads to updateNick.
 */
package com.jalrolin.diver.login.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.jalrolin.Content.CommContent;
import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.ResponseNoData;
import com.jalrolin.diver.R;
import com.jalrolin.diver.base.ShowImageActivity;
import com.jalrolin.diver.bean.myInterface.UploadCallback;
import com.jalrolin.diver.login.model.LoginModel;
import com.jalrolin.diver.utils.UserUtils;
import com.jalrolin.diver.utils.WheelPickViewOneUtils;
import com.jalrolin.diver.utils.YqbTools;
import com.jalrolin.diver.utils.net.CallBack;
import com.jalrolin.diver.utils.net.HttpMethods;
import com.jalrolin.diver.utils.net.UploadUtil;
import com.jalrolin.diver.utils.rxhttp.RxBaseM;
import com.jalrolin.utils.MyImageUtils;
import com.jalrolin.utils.PlantNumberUtil;
import com.jalrolin.utils.StringUtils;
import com.jalrolin.utils.UserInfoTools;
import com.jalrolin.utils.Utils;
import com.jalrolin.utils.filter.EditTextFilter;
import com.jalrolin.view.CustomRoundAngleImageView;
import com.example.VoicePriority;
import com.example.partvoice.utils.VoiceUtils;
import com.rxjava.rxlife.RxLife;
import com.vondear.rxtool.RxAppTool;
import com.vondear.rxtool.view.RxToast;

import java.util.Arrays;
import java.util.List;

import okhttp3.MultipartBody;

import rxhttp.wrapper.param.RxHttp;

/**
 * Serves as the shared click listener for the three picker rows and the three example thumbnails,
 * while the Next button and the three upload images use their own anonymous listeners.
 */
public class ApproveDiverInfoActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Request codes passed to the image selector and matched again in onActivityResult to route
     * each returned path to its own field and ImageView, so the three values must stay distinct.
     */
    private static final int CODE_VEHICLE_LICENSE = 1000;
    private static final int CODE_DRIVING_LICENSE = 1001;
    private static final int CODE_CAR_PHOTO = 1002;
    private Button btnNext;
    private ImageView ivVehicleLicense, ivDrivingLicense, ivCarPhoto;
    private EditText etPlantNumber, etBearWeight, etContactName, etContactPhone, etCompanyName, etCarWeight, etCarWidth, etCarLength, etCarHeight;
    final String[] carAxises = CommContent.carAxises;
    private LinearLayout llAxisCount;
    private TextView tvAxisCount, tvCarType;
    final String[] carTypes = CommContent.carTypes;
    /**
     * Values captured from the Intent in initData or from the form in checkData, then sent as
     * fields of the real-name post.
     */
    private String 姓名, 身份证, 手机号, 车牌号, 承载吨数, 车牌号颜色, 车重, 车辆高度, 车辆长度, 车辆宽度, 行驶证编号, 驾驶证编号;
    private LinearLayout llCarType, llCarPlateColorType;
    private WheelPickViewOneUtils typePick;
    private WheelPickViewOneUtils axisPick;
    private WheelPickViewOneUtils plateColorPick;
    /**
     * Both are 1-based indexes into carTypes and carAxises, and -1 means nothing is chosen, which
     * checkData rejects; for example wheel position 3 gives carType 4 and the label carTypes[3].
     */
    private int carType = -1, carAxise = -1;
    /**
     * Local file paths that are set only when the selector hands back a non-empty path, so a later
     * cancelled pick keeps the earlier image.
     */
    private String image_path_vehicle_licences, image_path_driving_licences, image_path_car_photo;
    /**
     * Server ids returned by UploadUtil, filled one by one inside the nested upload callbacks and
     * read by the form post.
     */
    private String vehicleLicencesFileId, drivingLicencesFileId, carPhotoFileId;
    private String companyName;
    private CustomRoundAngleImageView ivShowExampleVehicleLicense, ivShowExampleDrivingLicense, ivShowExampleCarPhoto;
    private TextView tvCarPlateColor;
    final String[] carPlateColors = CommContent.carPlateColor;
    /**
     * Uses the same 1-based convention as carType, indexing carPlateColors.
     */
    private int carPlateColor = -1;
    /**
     * 货车类型 and 车轴数 are copies of carType and carAxise taken at the moment checkData runs.
     */
    private int 货车类型;
    private int 车轴数;

    @Override
    protected void initView() {
        // Pan mode moves the window so the focused field stays above the keyboard instead of
        // resizing the long form.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initNormalTitle(R.string.utils_tn_car_real_name);
        btnNext = findViewById(R.id.btn_next);
        ivVehicleLicense = findViewById(R.id.iv_vehicle_license);
        ivDrivingLicense = findViewById(R.id.iv_driving_license);
        ivCarPhoto = findViewById(R.id.iv_car_photo);
        etPlantNumber = findViewById(R.id.et_plant_number);
        etBearWeight = findViewById(R.id.et_bear_weight);
        etContactName = findViewById(R.id.et_contact_name);
        etContactPhone = findViewById(R.id.et_contact_phone);
        etCompanyName = findViewById(R.id.et_company_name);
        etCarWeight = findViewById(R.id.et_car_weight);
        etCarWidth = findViewById(R.id.et_car_width);
        etCarLength = findViewById(R.id.et_car_length);
        etCarHeight = findViewById(R.id.et_car_height);
        llAxisCount = findViewById(R.id.ll_axis_count);
        tvAxisCount = findViewById(R.id.tv_axis_count);
        llCarType = findViewById(R.id.ll_car_type);
        tvCarType = findViewById(R.id.tv_car_type);
        llCarPlateColorType = findViewById(R.id.ll_car_plate_color_type);
        tvCarPlateColor = findViewById(R.id.tv_car_plate_color_type);
        ivShowExampleCarPhoto = findViewById(R.id.iv_show_example_car_photo);
        ivShowExampleVehicleLicense = findViewById(R.id.iv_show_example_vehicle_license);
        ivShowExampleDrivingLicense = findViewById(R.id.iv_show_example_driving_license);
        // Limits each field: plate to 10 characters, phone to 11, contact name to 15, company name
        // to 40; the weight fields take decimals up to 600, width up to 5, length up to 25 and
        // height up to 10.
        EditTextFilter.filterLength(etPlantNumber, 10);
        EditTextFilter.filterDouble(etBearWeight, 600, "吨数");
        EditTextFilter.filterDouble(etCarWeight, 600, "承运吨数");
        EditTextFilter.filterOnlyText(etContactName, "联系人姓名", 15);
        EditTextFilter.filterOnlyText(etCompanyName, "公司名称", 40);
        EditTextFilter.filterLength(etContactPhone, "联系电话", 11);
        EditTextFilter.filterDouble(etCarWidth, 5, "货车宽度");
        EditTextFilter.filterDouble(etCarLength, 25, "货车长度");
        EditTextFilter.filterDouble(etCarHeight, 10, "货车高度");
    }

    @Override
    protected void initData() {

        // The three extras are read without checks and go straight into the contactName, telephone
        // and idCard fields of the post.
        姓名 = getIntent().getStringExtra("username");
        身份证 = getIntent().getStringExtra("idcard");
        手机号 = getIntent().getStringExtra("phone");
        // Both licence numbers are fixed here, since the form has no input for them, and go
        // unchanged into drivingCode and vehicleCode.
        行驶证编号 = "12345678";
        驾驶证编号 = "12345678";

        // Default dimensions shown in the editable fields; checkData reads whatever text is there
        // when Next is pressed.
        etCarWeight.setText("25");
        etCarLength.setText("13");
        etCarWidth.setText("2.5");
        etCarHeight.setText("3.5");

        // Preselecting all three pickers means the -1 checks in checkData pass unless these values
        // change.
        carPlateColor = 2;
        carAxise = 6;
        carType = 4;

        // Subtracting 1 turns the 1-based selection into an array index; carType 4 shows
        // carTypes[3], and carAxise 6 needs carAxises to hold at least six entries.
        tvCarPlateColor.setText(carPlateColors[carPlateColor - 1]);
        tvCarType.setText(carTypes[carType - 1]);
        tvAxisCount.setText(carAxises[carAxise - 1]);


        // Each picker callback receives a 0-based wheel position, stores position + 1 and shows
        // the matching label, keeping the stored value and the label in step.
        typePick = new WheelPickViewOneUtils(getActivity(), Arrays.asList(carTypes), new WheelPickViewOneUtils.PickCallBack() {
            @Override
            public void areaData(int position) {
                carType = position + 1;
                tvCarType.setText(carTypes[position]);
            }
        });
        axisPick = new WheelPickViewOneUtils(getActivity(), Arrays.asList(carAxises), new WheelPickViewOneUtils.PickCallBack() {
            @Override
            public void areaData(int position) {
                carAxise = position + 1;
                tvAxisCount.setText(carAxises[position]);
            }
        });
        plateColorPick = new WheelPickViewOneUtils(getActivity(), Arrays.asList(carPlateColors), new WheelPickViewOneUtils.PickCallBack() {
            @Override
            public void areaData(int position) {
                carPlateColor = position + 1;
                tvCarPlateColor.setText(carPlateColors[position]);
            }
        });
        /**
         * 智能播报：注意上传的照片清晰、四角完整、亮度均匀
         */
        VoiceUtils.translated(getActivity(), "请注意上传照片清晰、四角完整、亮度均匀。", VoicePriority.HIGH);
    }

    @Override
    protected void initListener() {
        // Next only starts validation; no upload or request happens until every check in checkData
        // passes.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkData();
            }
        });
        ivVehicleLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code passed here is what onActivityResult uses to decide which path
                // field and ImageView receive the chosen image.
                MyImageUtils.openImageSelect(CODE_VEHICLE_LICENSE, ApproveDiverInfoActivity.this, 1);
            }
        });
        ivDrivingLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyImageUtils.openImageSelect(CODE_DRIVING_LICENSE, ApproveDiverInfoActivity.this, 1);
            }
        });
        ivCarPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyImageUtils.openImageSelect(CODE_CAR_PHOTO, ApproveDiverInfoActivity.this, 1);
            }
        });
        // These six views fall through to the switch in onClick below.
        llAxisCount.setOnClickListener(this);
        llCarType.setOnClickListener(this);
        llCarPlateColorType.setOnClickListener(this);
        ivShowExampleVehicleLicense.setOnClickListener(this);
        ivShowExampleDrivingLicense.setOnClickListener(this);
        ivShowExampleCarPhoto.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // receiveImg is called once to test and again to assign, with the code it expects, so only
        // a non-empty result for that slot replaces the stored path and the other two slots stay
        // as they were.
        if (!TextUtils.isEmpty(MyImageUtils.receiveImg(requestCode, resultCode, data, CODE_VEHICLE_LICENSE, ivVehicleLicense))) {
            image_path_vehicle_licences = MyImageUtils.receiveImg(requestCode, resultCode, data, CODE_VEHICLE_LICENSE, ivVehicleLicense);
        }
        if (!TextUtils.isEmpty(MyImageUtils.receiveImg(requestCode, resultCode, data, CODE_DRIVING_LICENSE, ivDrivingLicense))) {
            image_path_driving_licences = MyImageUtils.receiveImg(requestCode, resultCode, data, CODE_DRIVING_LICENSE, ivDrivingLicense);
        }
        if (!TextUtils.isEmpty(MyImageUtils.receiveImg(requestCode, resultCode, data, CODE_CAR_PHOTO, ivCarPhoto))) {
            image_path_car_photo = MyImageUtils.receiveImg(requestCode, resultCode, data, CODE_CAR_PHOTO, ivCarPhoto);
        }
        // Logs all three paths after every result, including the ones this result did not touch.
        Log.i(TAG, "onActivityResult: 行驶证 image_path_vehicle_licences===" + image_path_vehicle_licences);
        Log.i(TAG, "onActivityResult: 驾驶证 image_path_driving_licences===" + image_path_driving_licences);
        Log.i(TAG, "onActivityResult: 车辆 image_path_car_photo===" + image_path_car_photo);
    }


    /**
     * The dialog starts before any check, so every early return has to stop it, either directly or
     * through checkString and checkDouble.
     */
    private void checkData() {
        startProgressDialog();

        // Snapshots the form into fields; the plate colour is taken from the label text and only
        // turned into the server value when the form is built.
        车牌号 = etPlantNumber.getText().toString().trim();
        承载吨数 = etBearWeight.getText().toString().trim();
        车牌号颜色 = tvCarPlateColor.getText().toString();
        车重 = etCarWeight.getText().toString().trim();
        车辆长度 = etCarLength.getText().toString().trim();
        车辆宽度 = etCarWidth.getText().toString().trim();
        车辆高度 = etCarHeight.getText().toString().trim();
        车轴数 = carAxise;
        货车类型 = carType;

        LogUtils.e("姓名：" + 姓名);
        LogUtils.e("手机号：" + 手机号);
        LogUtils.e("身份证：" + 身份证);
        LogUtils.e("车牌号：" + 车牌号);
        LogUtils.e("承载吨数：" + 承载吨数);
        LogUtils.e("车牌号颜色：" + 车牌号颜色);
        LogUtils.e("车重：" + 车重);
        LogUtils.e("车辆长度：" + 车辆长度);
        LogUtils.e("车辆宽度：" + 车辆宽度);
        LogUtils.e("车辆高度：" + 车辆高度);
        LogUtils.e("车轴数：" + 车轴数);
        LogUtils.e("货车类型：" + 货车类型);
        LogUtils.e("行驶证编号：" + 行驶证编号);
        LogUtils.e("驾驶证编号：" + 驾驶证编号);


        // An empty plate is reported by checkString, while a non-empty one must also pass
        // PlantNumberUtil.check before going on.
        if (checkString(车牌号, "请输入车牌号")) {
            if (!PlantNumberUtil.check(车牌号)) {
                RxToast.showToast("请输入正确车牌号");
                stopProgressDialog();
                return;
            }
        } else {
            stopProgressDialog();
            return;
        }

        // The text must parse to a non-zero number: "0" or "0.0" is refused, "12.5" passes.
        if (checkString(承载吨数, "请输入承载吨数")) {//不允许为0
            if (Double.parseDouble(承载吨数) == 0) {
                RxToast.showToast("请输入有效承载吨数");
                stopProgressDialog();
                return;
            }
        } else {
            stopProgressDialog();
            return;
        }
        // Colour, type and axis count come from the pickers, so -1 is the only way they can be
        // missing.
        if (carPlateColor == -1) {
            RxToast.showToast("请选择车牌号颜色");
            stopProgressDialog();
            return;
        }

        if (checkString(车重, "请输入车重")) {//不允许为0
            if (Double.parseDouble(车重) == 0) {
                RxToast.showToast("请输入有效车重");
                stopProgressDialog();
                return;
            }
        } else {
            return;
        }


        // Length, width and height each go through checkString and then checkDouble, both of which
        // show their own toast and stop the dialog, so a bare return is enough.
        if (!checkString(车辆长度, "请输入车辆长度")) {
            return;
        }
        if (!checkDouble(车辆长度, "请输入有效车辆长度")) {
            return;
        }


        if (!checkString(车辆宽度, "请输入车辆宽度")) {
            return;
        }
        if (!checkDouble(车辆宽度, "请输入有效车辆宽度")) {
            return;
        }

        if (!checkString(车辆高度, "请输入车辆高度")) {
            return;
        }
        if (!checkDouble(车辆高度, "请输入有效车辆高度")) {
            return;
        }
        if (carType == -1) {
            RxToast.showToast("请选择车辆类型");
            stopProgressDialog();
            return;
        }
        if (carAxise == -1) {
            RxToast.showToast("请选择车辆轴数");
            stopProgressDialog();
            return;
        }


        // Photos are checked in the order car, vehicle licence, driving licence, which differs
        // from the upload order below.
        if (!MyImageUtils.checkImgPathIsReal(image_path_car_photo)) {
            RxToast.showToast("请选择有效车辆照片");
            stopProgressDialog();
            return;
        }
        if (!MyImageUtils.checkImgPathIsReal(image_path_vehicle_licences)) {
            RxToast.showToast("请选择有效行驶证照片");
            stopProgressDialog();
            return;
        }
        if (!MyImageUtils.checkImgPathIsReal(image_path_driving_licences)) {
            RxToast.showToast("请选择有效驾驶证照片");
            stopProgressDialog();
            return;
        }

        // Converts each path into multipart parts up front, so the nested callbacks only capture
        // ready-made lists.
        List<MultipartBody.Part> partsVehicleLicences = MyImageUtils.filesToMultipartBodyParts(image_path_vehicle_licences);
        List<MultipartBody.Part> partsDrivingLicences = MyImageUtils.filesToMultipartBodyParts(image_path_driving_licences);
        List<MultipartBody.Part> partsCarPhoto = MyImageUtils.filesToMultipartBodyParts(image_path_car_photo);

        // The token comes from stored user-info JSON, keyed by the app name and parsed into
        // LoginModel.DataBean; all three uploads share it.
        LoginModel.DataBean lmdb = JSON.parseObject(UserInfoTools.getUserInfo(ApproveDiverInfoActivity.this, RxAppTool.getAppName(this)), LoginModel.DataBean.class);
        // Each upload starts only inside the previous one's success callback, so when the form is
        // built all three file ids belong to the current attempt; only success is handled in these
        // callbacks.
        UploadUtil.upload(getActivity(), lmdb.getToken(), partsVehicleLicences, new UploadCallback() {
            @Override
            public void success(String id) {
                vehicleLicencesFileId = id; //行驶证照片
                UploadUtil.upload(getActivity(), lmdb.getToken(), partsDrivingLicences, new UploadCallback() {
                    @Override
                    public void success(String drivingId) {
                        drivingLicencesFileId = drivingId; //驾驶证照片
                        UploadUtil.upload(getActivity(), lmdb.getToken(), partsCarPhoto, new UploadCallback() {
                            @Override
                            public void success(String carPhotoId) {
                                carPhotoFileId = carPhotoId; //车辆照片

                                // Posts the snapshot as form fields, mapping the Chinese colour
                                // label to its server value through YqbTools and sending axis
                                // count and type as the stored 1-based ints.
                                RxHttp.postForm("/member/baseinfo/submitRealname.html")
                                        .add("certType", "P")
                                        .add("contactName", 姓名)
                                        .add("telephone", 手机号)
                                        .add("idCard", 身份证)
                                        .add("plateNumber", 车牌号)
                                        .add("maxLoad", 承载吨数)
                                        .add("carPlateColor", YqbTools.中文车牌颜色转英文车牌颜色(车牌号颜色))
                                        .add("vehicleWeight", 车重)
                                        .add("vehicleLength", 车辆长度)
                                        .add("vehicleWidth", 车辆宽度)
                                        .add("vehicleHeight", 车辆高度)
                                        .add("vehicleAxis", 车轴数)
                                        .add("carType", 货车类型)
                                        .add("drivingCode", 驾驶证编号)
                                        .add("vehicleCode", 行驶证编号)
                                        .add("vehiclelicenceFile", vehicleLicencesFileId)
                                        .add("driverlicenseFile", drivingLicencesFileId)
                                        .add("vehiclephotoFile", carPhotoFileId)

                                        .asObject(RxBaseM.class)
                                        .as(RxLife.asOnMain(ApproveDiverInfoActivity.this))
                                        .subscribe(m -> {
                                            // The dialog stops on any response; a successful one
                                            // goes on to updateNick, while a refusal shows the
                                            // server message and leaves the screen open.
                                            stopProgressDialog();
                                            if (m.isOk()) {
                                                updateNick();
                                            } else {
                                                RxToast.showToast(m.getMsg());
                                            }
                                        }, throwable -> error(throwable));


                            }
                        });
                    }
                });
            }
        });

    }

    /**
     * Gate used before numeric parsing: returns true for a non-empty string, and otherwise shows
     * the hint, stops the dialog and returns false.
     */
    public boolean checkString(String string, String showHint) {
        if (StringUtils.isEmpty(string)) {
            showShortToast(showHint);
            stopProgressDialog();
            return false;
        }
        return true;
    }

    /**
     * Assumes the text is already known to be non-empty; any value that parses to something other
     * than zero passes.
     */
    public boolean checkDouble(String string, String showHint) {
        if (Double.parseDouble(string) == 0) {
            showShortToast(showHint);
            stopProgressDialog();
            return false;
        }
        return true;
    }


    /**
     * Sends the same details through HttpMethods.submitDiverRealname with a callback, passing
     * carType and carAxise as strings built by concatenation and taking the three file ids from
     * the fields.
     */
    private void uploadInfo(String plantNumber, String 公司名称, String companyName, String contact, String phone, String bearWeight, String carTypeName,
                            String carWeight, String carWidth, String carLength, String carHeight, String axisName, String idNumber) {
        // Reads the token the same way as checkData, using mContext instead of the activity
        // reference.
        LoginModel.DataBean lmdb = JSON.parseObject(UserInfoTools.getUserInfo(mContext, RxAppTool.getAppName(mContext)), LoginModel.DataBean.class);
        HttpMethods.getInstance().submitDiverRealname(phone, contact, companyName, 公司名称, plantNumber, lmdb.getToken(),
                vehicleLicencesFileId, drivingLicencesFileId, carPhotoFileId, bearWeight, carTypeName, carType + "",
                carWeight, carWidth, carAxise + "", carLength
                , carHeight, axisName, idNumber, new CallBack<ResponseNoData>() {
                    @Override
                    public void onNext(ResponseNoData data) {
                        // The server message is shown whether the call succeeded or not.
                        showShortToast(data.getMsg());
                        if (data.isOk()) {
                            // Saving the company and contact names and the "A" approval state
                            // comes before updateNick, so the local user is updated before this
                            // screen closes.
                            saveData(companyName, contact);
                            updateNick();
                        } else {
                            stopProgressDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        error(e);
                    }


                });
    }

    /**
     * Sets the messaging nickname to the plate number. Whatever result code comes back, it closes
     * the dialog, opens ApproveStateActivity with LOGIN_CODE and finishes this screen.
     */
    private void updateNick() {
        // Uses 车牌号 as set by checkData, so this must only run after checkData has read the plate
        // field.
        UserInfo userInfo = JMessageClient.getMyInfo();
        userInfo.setNickname(车牌号);
        JMessageClient.updateMyInfo(UserInfo.Field.nickname, userInfo, new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                stopProgressDialog();
                ApproveStateActivity.start(getActivity(), ApproveStateActivity.LOGIN_CODE);
                finish();
            }
        });
    }

    /**
     * Changes the user object from UserUtils with chained setters and persists it through saveUser
     * in one expression.
     */
    private void saveData(String companyName, String contactName) {
        UserUtils.getInstance().getUser()
                .setCertName(companyName)
                .setContactName(contactName)
                .setCheckApproveState("A")
                .saveUser();
    }


    @Override
    protected int getLayoutId() {
        // setImgTransparent runs as a side effect whenever the base class asks for the layout id.
        setImgTransparent();
        return R.layout.main_activity_approve_diver_info;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before a picker is shown so the wheel is not drawn under it; the
        // thumbnail cases open ShowImageActivity with a title and a sample drawable.
        switch (v.getId()) {
            case R.id.ll_axis_count:
                Utils.hideInput(getActivity(), v);
                axisPick.show();
                break;
            case R.id.ll_car_type:
                Utils.hideInput(getActivity(), v);
                typePick.show();
                break;
            case R.id.ll_car_plate_color_type:
                Utils.hideInput(getActivity(), v);
                plateColorPick.show();
                break;
            case R.id.iv_show_example_vehicle_license:
                ShowImageActivity.start(getActivity(), "行驶证样例", R.drawable.main_img_exmple_driving_license);
                break;

            case R.id.iv_show_example_driving_license:
                ShowImageActivity.start(getActivity(), "驾驶证样例", R.drawable.jiashizheng_yangli);
                break;

            case R.id.iv_show_example_car_photo:
                ShowImageActivity.start(getActivity(), "车辆照片样例", R.drawable.main_img_exmple_car_photo);
                break;
        }
    }


}
