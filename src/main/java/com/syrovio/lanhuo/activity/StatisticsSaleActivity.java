/*
 * Sales-statistics screen that only shows a title and a back button. onCreate finds the views,
 * sets the title and wires the button, in that order.
 */
package com.syrovio.lanhuo.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.application.LHApplication;
import com.syrovio.lanhuo.util.CommonUtils;

/**
 * 
 * 销售统计界面（服务端没有销售统计的接口，界面只有标题和返回）
 * 
 * */
public class StatisticsSaleActivity extends LHBaseActivity implements BaseActInterface,
		View.OnClickListener {

	private TextView topTitleTextview;
	private ImageView leftButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistics_sales);
		LHApplication.getInstance().addActivity(this);
		initViews();
		setDatas();
		setListeners();
	}

	@Override
	public void initViews() {
		leftButton = (ImageView) findViewById(R.id.title_left_btn);
		topTitleTextview = (TextView) findViewById(R.id.top_title_textview);
	}

	@Override
	public void setDatas() {
		topTitleTextview.setText(R.string.pref_title_statistics_sala);
	}

	@Override
	public void setListeners() {
		leftButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Fast repeated taps on the same view are ignored.
		if (CommonUtils.isViewFastDoubelClicked(v)) {
			return;
		} else {
			switch (v.getId()) {
			case R.id.title_left_btn:
				finish();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back on its first press closes the screen; other keys and repeats go to the default
		// handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
