/*
 * Account-and-security menu: the top-level settings screen that leads to the basic-info and
 * account-settings screens. Views are injected from the @ContentView layout before the title and
 * click listeners are set up. All taps go to onClick, which first drops fast repeated taps and
 * then routes by view id.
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
* 描述：账户与安全设置
*/
@ContentView(R.layout.activity_account_and_safe)
public class AccountAndSafeActivity extends LHBaseActivity implements BaseActInterface,View.OnClickListener{
	
	@ViewInject(R.id.title_left_btn)
	private ImageView  leftButton;
	@ViewInject(R.id.relative_basic_info)
	private RelativeLayout  relativeBasicInfo;
	@ViewInject(R.id.relative_account_settings)
	private RelativeLayout  relativeAccountSettings;
	@ViewInject(R.id.relative_third_authorization)
	private RelativeLayout  relativeThirdAuthorization;
	
	@ViewInject(R.id.top_title_textview)
	private TextView topTitleTextview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
		topTitleTextview.setText(R.string.pref_title_account_and_safe);
	}

	@Override
	public void setListeners() {
		
		leftButton.setOnClickListener(this);
		relativeBasicInfo.setOnClickListener(this);
		relativeAccountSettings.setOnClickListener(this);
		relativeThirdAuthorization.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		// Fast repeated taps are ignored so that the same screen is not opened twice.
		if(CommonUtils.isViewFastDoubelClicked(v)){
			return;
		}
		
		int viewId = v.getId();
		if(viewId==R.id.title_left_btn){
			finish();
		}else if(viewId==R.id.relative_basic_info){
			// Each row starts its screen on top of this one without finishing it, so going back
			// returns to this menu.
			Intent intent=new Intent();
			intent.setClass(AccountAndSafeActivity.this,
					UserBasicInfoActivity.class);
			startActivity(intent);
		}else if(viewId==R.id.relative_account_settings){
			Intent intent=new Intent();
			intent.setClass(AccountAndSafeActivity.this,
					AccountSetActivity.class);
			startActivity(intent);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Only the first back-key event finishes the activity; auto-repeat events from a held key
		// go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		    return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
}
