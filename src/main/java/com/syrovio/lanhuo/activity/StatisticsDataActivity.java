/*
 * Data statistics screen with a title, a back button and six text views for favourites, customers
 * and order counts (total, completed, outstanding, cancelled). The layout is set before initViews
 * looks up each view by id, and setDatas then writes only the title from string resources. Only
 * the back button gets a click listener, and both it and the back key finish the screen without
 * setting a result.
 */
package com.syrovio.lanhuo.activity;

import android.content.Context;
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
 * 数据统计界面
 * 
 * */
public class StatisticsDataActivity extends LHBaseActivity implements BaseActInterface,
		View.OnClickListener {

	private Context context = this;

	private TextView topTitleTextview;
	private ImageView leftButton;
	private TextView textByCollecting;
	private TextView textMyCustomer;
	private TextView textTotalOrder;
	private TextView textCompletedOrder;
	private TextView textOutstandingOrder;
	private TextView textCancelOrder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistics_data);
		LHApplication.getInstance().addActivity(this);
		initViews();
		setDatas();
		setListeners();
	}

	@Override
	public void initViews() {
		// Each lookup needs the layout set in onCreate; an id missing from
		// activity_statistics_data would leave its field null.
		leftButton = (ImageView) findViewById(R.id.title_left_btn);
		topTitleTextview = (TextView) findViewById(R.id.top_title_textview);
		textByCollecting = (TextView) findViewById(R.id.text_by_collecting);// 收藏
		textMyCustomer = (TextView) findViewById(R.id.text_my_customer);// 客户
		textTotalOrder = (TextView) findViewById(R.id.text_total_order);// 总订单
		textCompletedOrder = (TextView) findViewById(R.id.text_completed_order);// 完成订单
		textOutstandingOrder = (TextView) findViewById(R.id.text_outstanding_order);// 未完成订单
		textCancelOrder = (TextView) findViewById(R.id.text_cancel_order);// 取消订单
		
	}
	
	@Override
	public void setDatas() {
		topTitleTextview.setText(R.string.pref_title_statistics_data);
	}

	@Override
	public void setListeners() {
		leftButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Fast repeated taps are dropped before the switch, so only the first of a quick pair of
		// taps is handled.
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
		// Only the first back-key event finishes the screen; repeats while the key is held, and
		// other keys, go to the default handler.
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
