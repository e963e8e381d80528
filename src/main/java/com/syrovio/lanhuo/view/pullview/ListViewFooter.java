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
 * 上拉加载的底部：进度圈和提示文字
 */
public class ListViewFooter extends LinearLayout {

	public static final int STATE_NORMAL = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_LOADING = 2;

	private final ProgressBar progressBar;
	private final TextView tipsText;
	private final int footerHeight;

	public ListViewFooter(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		footerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
				context.getResources().getDisplayMetrics());
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressBar.setVisibility(View.GONE);
		addView(progressBar);
		tipsText = new TextView(context);
		tipsText.setPadding(footerHeight / 5, 0, 0, 0);
		addView(tipsText);
		setState(STATE_NORMAL);
	}

	/** 加载时转动的进度圈图 */
	public void setFooterProgressBarDrawable(Drawable drawable) {
		progressBar.setIndeterminateDrawable(drawable);
	}

	public void setState(int state) {
		progressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		if (state == STATE_READY) {
			tipsText.setText("松开加载更多");
		} else if (state == STATE_LOADING) {
			tipsText.setText("正在加载...");
		} else {
			tipsText.setText("上拉加载更多");
		}
	}

	int getFooterHeight() {
		return footerHeight;
	}
}
