package com.jalrolin.view;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on a "get code" label, which cannot be tapped until the count ends.
 */
public class CountDownTimerTextView extends CountDownTimer {
    private final TextView textView;

    public CountDownTimerTextView(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        textView.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        textView.setText("重新获取验证码");
        textView.setClickable(true);
    }
}
