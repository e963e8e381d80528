/*
 * Statistics menu with two entries, data statistics and sales statistics, each opening its own
 * screen. Unlike the injected screens, it sets its layout in onCreate and looks up views by id in
 * initViews. setContentView must therefore come first, or the lookups would return null and
 * setDatas would fail. Fast repeated clicks are filtered before dispatch, and both the title
 * button and the back key simply finish without setting a result.
 */
package com.syrovio.lanhuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.application.LHApplication;
import com.syrovio.lanhuo.util.CommonUtils;

/**
 * 
 * 统计界面
 * 
 * */
public class StatisticsActivity extends LHBaseActivity implements BaseActInterface,
		View.OnClickListener {

	private Context context = this;

	private TextView topTitleTextview;
	private ImageView leftButton;
	private RelativeLayout relativeDataStatistics;
	private RelativeLayout relativeSalesStatistics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistical);
		LHApplication.getInstance().addActivity(this);
		initViews();
		setDatas();
		setListeners();
	}

	@Override
	public void initViews() {
		leftButton = (ImageView) findViewById(R.id.title_left_btn);
		topTitleTextview = (TextView) findViewById(R.id.top_title_textview);
		relativeDataStatistics = (RelativeLayout) findViewById(R.id.relative_data_statistics);
		relativeSalesStatistics = (RelativeLayout) findViewById(R.id.relative_sales_statistics);
	}

	@Override
	public void setDatas() {
		topTitleTextview.setText(R.string.pref_title_statistics);
	}

	@Override
	public void setListeners() {
		leftButton.setOnClickListener(this);
		relativeDataStatistics.setOnClickListener(this);
		relativeSalesStatistics.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A click that CommonUtils reports as a fast repeat is ignored, so one quick double tap
		// cannot open a statistics screen twice.
		if (CommonUtils.isViewFastDoubelClicked(v)) {
			return;
		} else {
			switch (v.getId()) {
			case R.id.title_left_btn:
				finish();
				break;
			case R.id.relative_data_statistics:
				Intent intent = new Intent();
				intent.setClass(this, StatisticsDataActivity.class);
				startActivity(intent);
				break;
			case R.id.relative_sales_statistics:
				Intent salesIntent = new Intent();
				salesIntent.setClass(this, StatisticsSaleActivity.class);
				startActivity(salesIntent);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Only the first back-key event finishes the screen; repeats while the key is held, and
		// other keys, go to the default handling.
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
