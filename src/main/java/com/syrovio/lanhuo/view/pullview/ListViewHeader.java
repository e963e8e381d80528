package com.syrovio.lanhuo.view.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新的头部：进度圈和提示文字
 */
public class ListViewHeader extends LinearLayout {

	public static final int STATE_NORMAL = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_REFRESHING = 2;

	private final ProgressBar progressBar;
	private final TextView tipsText;
	private final int headerHeight;

	public ListViewHeader(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
				context.getResources().getDisplayMetrics());
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressBar.setVisibility(View.GONE);
		addView(progressBar);
		tipsText = new TextView(context);
		tipsText.setPadding(headerHeight / 6, 0, 0, 0);
		addView(tipsText);
		setState(STATE_NORMAL);
	}

	/** 刷新时转动的进度圈图 */
	public void setHeaderProgressBarDrawable(Drawable drawable) {
		progressBar.setIndeterminateDrawable(drawable);
	}

	public void setState(int state) {
		progressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
		if (state == STATE_READY) {
			tipsText.setText("松开刷新");
		} else if (state == STATE_REFRESHING) {
			tipsText.setText("正在刷新...");
		} else {
			tipsText.setText("下拉刷新");
		}
	}

	int getHeaderHeight() {
		return headerHeight;
	}
}
