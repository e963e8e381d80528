/*
 * Account settings screen: finds its views by hand after setContentView and opens the
 * password-change screen. The onCreate order matters, because initViews calls findViewById and so
 * must run after the layout is set.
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
import com.syrovio.lanhuo.util.CommonUtils;

/**
 * 账户设置
 * */
public class AccountSetActivity extends LHBaseActivity implements BaseActInterface,View.OnClickListener{
	
	private ImageView  leftButton;
	private TextView topTitleTextview;
	private RelativeLayout relativeUpdatePwd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_and_setting);
		LHApplication.getInstance().addActivity(this);
		initViews();
		setDatas();
		setListeners();
	}
	@Override
	public void initViews() {
		leftButton = (ImageView) findViewById(R.id.title_left_btn);
		topTitleTextview = (TextView) findViewById(R.id.top_title_textview);
		// The title is set in initViews, so setDatas has nothing left to fill in.
		topTitleTextview.setText(R.string.pref_title_account_setting);
		relativeUpdatePwd = (RelativeLayout)this.findViewById(R.id.relative_update_pwd);
	}
	@Override
	public void setDatas() {
		
	}
	@Override
	public void setListeners() {
		leftButton.setOnClickListener(this);
		relativeUpdatePwd.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Repeated taps that arrive too fast are dropped before the view id is checked.
		if(CommonUtils.isViewFastDoubelClicked(v)){
			return;
		}
		
		int viewId = v.getId();
		if(viewId==R.id.title_left_btn){
			finish();
		}else if(viewId==R.id.relative_update_pwd){
			Intent intent=new Intent();
			intent.setClass(AccountSetActivity.this, AccountUpdatePwdActivity.class);
			startActivity(intent);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press closes the screen; auto-repeated key events go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		    return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
