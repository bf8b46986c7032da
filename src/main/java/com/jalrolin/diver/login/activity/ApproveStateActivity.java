/*
 * Shows an approval-status screen and waits, via EventBus, for a real-name approval result. The
 * caller passes a destination code through start; closing goes to the main screen only for
 * LOGIN_CODE, otherwise it just finishes. A passing result opens the main screen, any other result
 * runs the approval-state check again, and in both cases the screen finishes.
 */
package com.jalrolin.diver.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.diver.R;
import com.jalrolin.diver.base.MainActivity;
import com.jalrolin.diver.bean.eventBus.RealNameApproveResult;
import com.jalrolin.diver.utils.net.CheckApproveStateUtil;
import com.jalrolin.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApproveStateActivity extends MyBaseActivity {

    /**跳转的目标页面*/
    private static final String TO_ACTIVITY = "to_activity";
    public static final int LOGIN_CODE = 1001;
    public static final int MAIN_CODE = 1002;

    private Button btClose;
    private int toCode;
    private String TAG = getClass().getSimpleName();


    public static void start(Activity context, int toCode) {
        Intent starter = new Intent(context, ApproveStateActivity.class);
        starter.putExtra(TO_ACTIVITY, toCode);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {
        btClose = findViewById(R.id.bt_close);
    }

    @Override
    protected void initData() {
        // A missing extra reads as 0, which matches neither code, so close then only finishes.
        toCode = getIntent().getIntExtra(TO_ACTIVITY, 0);
        // Registration here is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        LogUtils.e(TAG,"toCode="+toCode);
    }

    @Override
    protected void initListener() {
        btClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }
    @Override
    protected int getLayoutId() {
        LogUtils.e(TAG,"审核状态页面启动了");
        // setImgTransparent runs as a side effect each time the layout id is requested.
        setImgTransparent();
        return R.layout.main_activity_approve_state;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**关闭*/
    public void close(){
        if (toCode == LOGIN_CODE){
            MainActivity.start(getActivity());
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void approveResult(RealNameApproveResult event){
        LogUtils.e(TAG,"收到回调消息");
        if (event.isPass()){
            showShortToast("审核通过");
           // 审核通过跳转到主页
            MainActivity.start(getActivity());
        }else {
            // Both callbacks are empty, so the check's outcome does not change anything on this
            // screen.
            CheckApproveStateUtil.check(getActivity(), new CheckApproveStateUtil.StateCallBack() {
                @Override
                public void approveOk() {

                }

                @Override
                public void inApprove() {

                }
            });
        }
        // Runs after either branch, so a failed result leaves this screen with only the re-check
        // still running.
        finish();
    }
}
