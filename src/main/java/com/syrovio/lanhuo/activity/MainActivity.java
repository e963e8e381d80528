/*
 * Hosts three tab screens in a TabHost that a bottom RadioGroup drives, and turns the back key
 * into an exit confirmation. onCreate registers each tab under a string tag. Checking the order
 * radio button then fires onCheckedChanged, which switches the TabHost by tag. A back press that
 * reaches onKeyDown opens a dialog, where confirm hands off to LHApplication.exit() and cancel
 * only closes the dialog.
 */
package com.syrovio.lanhuo.activity;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TabHost;

import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.application.LHApplication;

/**
 * 主界面：底部三个标签页，订单管理（OrderManageActivity）、反馈（FeedbackActivity）和我的店铺（MyShopActivity）。
 * 标签页里的界面对返回键返回 false，返回键由这里处理：确认后退出应用。
 */
@SuppressWarnings("deprecation")
public class MainActivity extends TabActivity implements OnCheckedChangeListener {

	/**
	 * These tags link the radio buttons to the tabs in onCheckedChanged, so each must match the
	 * tag passed to addTab.
	 */
	private static final String TAB_ORDER = "order";
	private static final String TAB_FEEDBACK = "feedback";
	private static final String TAB_MY_SHOP = "my_shop";

	private Context context = this;
	private TabHost tabHost;
	private RadioGroup mainTabGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		LHApplication.getInstance().addActivity(this);

		tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec(TAB_ORDER).setIndicator(TAB_ORDER)
				.setContent(new Intent(this, OrderManageActivity.class)));
		tabHost.addTab(tabHost.newTabSpec(TAB_FEEDBACK).setIndicator(TAB_FEEDBACK)
				.setContent(new Intent(this, FeedbackActivity.class)));
		tabHost.addTab(tabHost.newTabSpec(TAB_MY_SHOP).setIndicator(TAB_MY_SHOP)
				.setContent(new Intent(this, MyShopActivity.class)));

		mainTabGroup = (RadioGroup) findViewById(R.id.main_tab_group);
		// The listener is registered before check() so that the initial check also selects the
		// order tab.
		mainTabGroup.setOnCheckedChangeListener(this);
		mainTabGroup.check(R.id.main_tab_order);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.main_tab_order:
			tabHost.setCurrentTabByTag(TAB_ORDER);
			break;
		case R.id.main_tab_feedback:
			tabHost.setCurrentTabByTag(TAB_FEEDBACK);
			break;
		case R.id.main_tab_googs_my:
			tabHost.setCurrentTabByTag(TAB_MY_SHOP);
			break;
		// Any other id leaves the current tab unchanged.
		default:
			break;
		}
	}

	/**
	 * 标签页中的界面不处理返回键，事件回到这里：弹出退出确认
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press opens the dialog; auto-repeat while the key is held doesn't stack
		// more dialogs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			showExitAlert();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void showExitAlert() {
		new AlertDialog.Builder(context)
				.setTitle(R.string.dialog_title_tip)
				.setMessage(R.string.alert_exitsys)
				.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						LHApplication.getInstance().exit();
					}
				})
				.setNegativeButton(R.string.btn_close, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancel closes the dialog and the app stays on the current tab.
						dialog.dismiss();
					}
				})
				.show();
	}
}
