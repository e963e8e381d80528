/*
 * Merchant settings menu: after view injection and registration with the application's activity
 * list, it wires the back button and three rows that open the printer, store and
 * account-and-security screens. CommonUtils drops clicks that arrive too quickly after a previous
 * one, before any dispatch. Leaving through either the title back button or the hardware back key
 * reports RESULT_OK to the caller.
 */
package com.syrovio.lanhuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.application.LHApplication;
import com.syrovio.lanhuo.inject.ViewUtils;
import com.syrovio.lanhuo.inject.annotation.ContentView;
import com.syrovio.lanhuo.inject.annotation.ViewInject;
import com.syrovio.lanhuo.util.CommonUtils;

/**
 * 
 * 商家设置界面
 * 
 * */
@ContentView(R.layout.activity_setting)
public class SettingActivity extends LHBaseActivity implements BaseActInterface, View.OnClickListener {

	@ViewInject(R.id.top_title_textview)
	private TextView topTitleTextview;
	@ViewInject(R.id.title_left_btn)
	private ImageView leftButton;
	@ViewInject(R.id.relative_store_settings)
	private RelativeLayout relativeStoreSettings;
	@ViewInject(R.id.relative_account_save_settings)
	private RelativeLayout relativeAccountSaveSettings;
	@ViewInject(R.id.relative_printer_setting)
	private RelativeLayout relativePrinterSetting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection fills the annotated fields before setDatas and setListeners use them.
		ViewUtils.inject(this);
		LHApplication.getInstance().addActivity(this);
		initViews();
		setDatas();
		setListeners();
	}

	@Override
	public void initViews() {

	}

	@Override
	public void setDatas() {
		topTitleTextview.setText(R.string.pref_title_setting);
	}

	@Override
	public void setListeners() {
		leftButton.setOnClickListener(this);
		relativeStoreSettings.setOnClickListener(this);
		relativeAccountSaveSettings.setOnClickListener(this);
		relativePrinterSetting.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A fast repeated click on the same view returns early, so a double tap does not open a
		// screen twice.
		if (CommonUtils.isViewFastDoubelClicked(v)) {
			return;
		} else {
			switch (v.getId()) {
			case R.id.title_left_btn:
				// RESULT_OK is set on both exit paths, this button and the back key in onKeyDown,
				// so the caller gets the same result either way.
				setResult(RESULT_OK);
				finish();
				break;
			case R.id.relative_printer_setting:
				Intent intentPrinterSetting = new Intent();
				intentPrinterSetting.setClass(this, PrinterSettingActivity.class);
				startActivity(intentPrinterSetting);
				break;
			case R.id.relative_store_settings:
				Intent intent = new Intent();
				intent.setClass(this, ShopSetActivity.class);
				// The store settings screen is the only one started for a result, with request
				// code 1020.
				startActivityForResult(intent, 1020);
				break;
			case R.id.relative_account_save_settings:
				Intent accountSaveIntent = new Intent();
				accountSaveIntent.setClass(this, AccountAndSafeActivity.class);
				startActivity(accountSaveIntent);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Only the first back-key event is handled here; repeats while the key is held, and other
		// keys, fall through to the default handler.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			setResult(RESULT_OK);
			finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
