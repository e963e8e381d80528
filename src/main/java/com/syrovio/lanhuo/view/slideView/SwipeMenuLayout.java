package com.syrovio.lanhuo.view.slideView;

import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * SwipeMenuListView 的一行：适配器给的内容在前，菜单紧接在右侧屏幕外；左滑时两者一起左移露出菜单。
 */
class SwipeMenuLayout extends ViewGroup {

	/** 点了某个菜单项 */
	interface OnItemClickListener {
		void onItemClick(SwipeMenuLayout layout, int index);
	}

	private View contentView;
	private final LinearLayout menuView;
	private final SwipeMenu menu;
	private int menuWidth;
	private int offset;
	private int position;

	SwipeMenuLayout(Context context, View contentView, SwipeMenu menu, final OnItemClickListener listener) {
		super(context);
		this.menu = menu;
		this.contentView = contentView;
		addView(contentView);
		menuView = new LinearLayout(context);
		menuView.setOrientation(LinearLayout.HORIZONTAL);
		List<SwipeMenuItem> items = menu.getMenuItems();
		for (int i = 0; i < items.size(); i++) {
			final int index = i;
			SwipeMenuItem item = items.get(i);
			ImageView itemView = new ImageView(context);
			itemView.setBackground(item.getBackground());
			itemView.setImageDrawable(item.getIcon());
			itemView.setScaleType(ImageView.ScaleType.CENTER);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onItemClick(SwipeMenuLayout.this, index);
				}
			});
			menuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(),
					LinearLayout.LayoutParams.MATCH_PARENT));
			menuWidth += item.getWidth();
		}
		addView(menuView);
	}

	View getContentView() {
		return contentView;
	}

	/** 适配器换了一个内容视图 */
	void setContentView(View view) {
		removeView(contentView);
		contentView = view;
		addView(view, 0);
	}

	SwipeMenu getMenu() {
		return menu;
	}

	int getPosition() {
		return position;
	}

	void setPosition(int position) {
		this.position = position;
	}

	int getMenuWidth() {
		return menuWidth;
	}

	int getOffset() {
		return offset;
	}

	boolean isOpen() {
		return offset > 0;
	}

	/** 左移 offset 像素（0～菜单宽） */
	void setOffset(int offset) {
		this.offset = Math.max(0, Math.min(offset, menuWidth));
		contentView.setTranslationX(-this.offset);
		menuView.setTranslationX(-this.offset);
	}

	void open() {
		setOffset(menuWidth);
	}

	void close() {
		setOffset(0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		ViewGroup.LayoutParams params = contentView.getLayoutParams();
		int heightSpec = params != null && params.height > 0
				? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		int height = contentView.getMeasuredHeight();
		menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		contentView.layout(0, 0, width, height);
		menuView.layout(width, 0, width + menuWidth, height);
	}
}
