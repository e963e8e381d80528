/*
 * Drives a Button through a countdown with Android's CountDownTimer: each tick disables it and
 * shows the whole seconds left, and onFinish switches its background, sets the label to "再次获取" and
 * makes it clickable again. Nothing here starts the timer, so the caller must call start().
 */
package com.syrovio.lanhuo.util;

import android.os.CountDownTimer;
import android.widget.Button;

import com.syrovio.lanhuo.R;

/**
 * 倒计时控制类
 * */
public class TimeCountDown extends CountDownTimer {
	Button btn;
	
	public TimeCountDown(Button btn, long millisInFuture,long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.btn = btn;
	}
	
	@Override
	public void onFinish() {
		this.btn.setBackgroundResource(R.drawable.selector_btn_bg_get_validation_code);
		this.btn.setText("再次获取");
		this.btn.setClickable(true);
	}
	
	@Override
	public void onTick(long millisUntilFinished) {
		this.btn.setBackgroundResource(R.drawable.umeng_update_button_cancel_bg_selector);
		this.btn.setClickable(false);
		// Integer division truncates, so 4,900 ms left shows "4秒后获取".
		this.btn.setText(millisUntilFinished/1000+"秒后获取");
	}
}
