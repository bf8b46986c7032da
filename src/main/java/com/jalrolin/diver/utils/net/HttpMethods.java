/*
 * Sends the server requests as form POSTs. Each public method names a path, builds its fields with
 * form, and passes a TypeReference so that post can parse the JSON answer into the matching type.
 * post runs the call on an RxJava io thread and delivers the parsed object, or any error, to the
 * CallBack on the Android main thread. The single instance shares one OkHttpClient across these
 * requests.
 */
package com.jalrolin.diver.utils.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.base.bean.ResponseNoData;
import com.jalrolin.diver.R;
import com.jalrolin.diver.base.MyApplication;
import com.jalrolin.diver.bean.TokenBean;
import com.jalrolin.diver.bean.home.HomeOrderBean;
import com.jalrolin.diver.bean.home.ManagerListBean;
import com.jalrolin.diver.bean.mine.BankCarListBean;
import com.jalrolin.diver.bean.myOrder.ReceiptDetailBean;
import com.jalrolin.diver.login.model.LoginModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The server's requests: form POSTs to the server_url setting, JSON answers handed to a CallBack
 * on the main thread.
 */
public class HttpMethods {
    private static final HttpMethods INSTANCE = new HttpMethods();
    /**
     * One client for every call, so OkHttp's connection pool and dispatcher are shared instead of
     * being built per request.
     */
    private final OkHttpClient client = new OkHttpClient();

    public static HttpMethods getInstance() {
        return INSTANCE;
    }

    /**
     * page and rows are ints; form turns them into text, so page 1 and rows 20 are sent as "1" and
     * "20".
     */
    public void getWaitTakeOrderList(String token, int page, int rows, CallBack<BaseResponse<HomeOrderBean>> callBack) {
        post("/member/demind/getWaitTakeList.html", form("token", token, "page", page, "rows", rows),
                new TypeReference<BaseResponse<HomeOrderBean>>() {}, callBack);
    }

    public void getWaitTakeOrderDetail(String token, String demindId, CallBack<BaseResponse<HomeOrderBean.RowsBean>> callBack) {
        post("/member/demind/getWaitTakeDetail.html", form("token", token, "demindId", demindId),
                new TypeReference<BaseResponse<HomeOrderBean.RowsBean>>() {}, callBack);
    }

    public void getBankCarList(String token, int page, int rows, CallBack<BaseResponse<BankCarListBean>> callBack) {
        post("/member/bankcard/list.html", form("token", token, "page", page, "rows", rows),
                new TypeReference<BaseResponse<BankCarListBean>>() {}, callBack);
    }

    /**
     * demindId comes first in the signature but after token in the body; the field order follows
     * form's arguments.
     */
    public void getWaitDemindCarrierList(String demindId, String token, int page, int rows, CallBack<BaseResponse<ManagerListBean>> callBack) {
        post("/member/demind/getCarrierList.html", form("token", token, "demindId", demindId, "page", page, "rows", rows),
                new TypeReference<BaseResponse<ManagerListBean>>() {}, callBack);
    }

    public void getReceiptDetail(String token, String id, CallBack<BaseResponse<ReceiptDetailBean>> callBack) {
        post("/member/receipt/detail.html", form("token", token, "id", id),
                new TypeReference<BaseResponse<ReceiptDetailBean>>() {}, callBack);
    }

    /** The driver's real-name data and review state (certState). */
    public void getRealnameState(String token, CallBack<BaseResponse<LoginModel.DataBean>> callBack) {
        post("/member/baseinfo/getRealnameState.html", form("token", token),
                new TypeReference<BaseResponse<LoginModel.DataBean>>() {}, callBack);
    }

    /** Sends an SMS code of the given type ("B": forgotten password) to the phone. */
    public void smsCode(String type, String mobile, CallBack<BaseResponse<TokenBean>> callBack) {
        post("/sms/send.html", form("type", type, "mobile", mobile),
                new TypeReference<BaseResponse<TokenBean>>() {}, callBack);
    }

    /** Checks the forgotten-password SMS code; the answer holds the token that may set a new password. */
    public void retrieveCheck(String mobile, String code, CallBack<BaseResponse<TokenBean>> callBack) {
        post("/member/retrieve/check.html", form("mobile", mobile, "code", code),
                new TypeReference<BaseResponse<TokenBean>>() {}, callBack);
    }

    public void submitDiverRealname(String telephone, String contactName, String companyName, String certName, String plateNumber,
                                    String token, String vehiclelicenceFile, String driverlicenseFile, String vehiclephotoFile,
                                    String maxLoad, String carTypeName, String carType, String vehicleWeight, String vehicleWidth,
                                    String vehicleAxis, String vehicleLength, String vehicleHeight, String axisName, String idCard,
                                    CallBack<ResponseNoData> callBack) {
        // certType is fixed at "P" here, and a null argument is sent as an empty field rather than
        // left out.
        post("/member/baseinfo/submitRealname.html", form("token", token, "certType", "P", "telephone", telephone,
                "contactName", contactName, "companyName", companyName, "certName", certName, "plateNumber", plateNumber,
                "vehiclelicenceFile", vehiclelicenceFile, "driverlicenseFile", driverlicenseFile, "vehiclephotoFile", vehiclephotoFile,
                "maxLoad", maxLoad, "carTypeName", carTypeName, "carType", carType, "vehicleWeight", vehicleWeight,
                "vehicleWidth", vehicleWidth, "vehicleAxis", vehicleAxis, "vehicleLength", vehicleLength,
                "vehicleHeight", vehicleHeight, "axisName", axisName, "idCard", idCard),
                new TypeReference<ResponseNoData>() {}, callBack);
    }

    /**
     * Takes keys and values in turns and needs an even count with a String at each even index;
     * otherwise the index lookup or the cast throws.
     */
    private static RequestBody form(Object... keyValues) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keyValues.length; i += 2) {
            // String.valueOf turns numbers and other objects into text; null becomes "", so the
            // field is still sent.
            form.add((String) keyValues[i], keyValues[i + 1] == null ? "" : String.valueOf(keyValues[i + 1]));
        }
        return form.build();
    }

    /** POSTs body to path of the server on an io thread; the answer comes to callBack on the main thread. */
    <T> void post(String path, RequestBody body, TypeReference<T> type, CallBack<T> callBack) {
        // Plain concatenation: the paths here start with "/", so a base ending in "/" would give a
        // double slash.
        String url = MyApplication.getInstance().getString(R.string.server_url) + path;
        // fromCallable defers the call until subscribe, and subscribeOn moves the blocking execute
        // off the main thread.
        Observable.fromCallable(() -> {
            // try-with-resources closes the Response, and so frees its connection, whether parsing
            // succeeds or throws.
            try (Response response = client.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
                // A status outside 200 to 299 becomes an IOException whose message is code and
                // reason, such as "500 Internal Server Error", and reaches onError; a 200 whose
                // JSON reports failure still reaches onNext.
                if (!response.isSuccessful()) {
                    throw new java.io.IOException(response.code() + " " + response.message());
                }
                // The TypeReference keeps the generic type, so for BaseResponse<HomeOrderBean> the
                // data is parsed as a HomeOrderBean.
                return JSON.parseObject(response.body().string(), type);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack::onNext, callBack::onError);
    }
}
