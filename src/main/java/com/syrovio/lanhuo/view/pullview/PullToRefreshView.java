package com.syrovio.lanhuo.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 包住一个列表的竖直布局：列表在顶部时下拉露出头部，松手刷新；列表在底部时上拉露出底部，松手加载下一页。
 * 刷新或加载期间不再响应拉动，直到调用 onHeaderRefreshFinish / onFooterLoadFinish。
 * 头部和底部都靠头部的上边距移进移出：-头高为收起，0 为露出头部，-头高-底高为露出底部。
 */
public class PullToRefreshView extends LinearLayout {

	private static final int PULL_NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;
	/** 手指移动距离与头部移动距离之比 */
	private static final float PULL_RATIO = 2f;

	private final ListViewHeader headerView;
	private final ListViewFooter footerView;
	private final int headerHeight;
	private final int footerHeight;
	private final int touchSlop;
	private View contentView;

	private int downY;
	private int lastY;
	private int pullState = PULL_NONE;
	private boolean refreshing = false;
	private boolean loading = false;

	private OnHeaderRefreshListener onHeaderRefreshListener;
	private OnFooterLoadListener onFooterLoadListener;

	/** 下拉刷新监听 */
	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	/** 上拉加载监听 */
	public interface OnFooterLoadListener {
		void onFooterLoad(PullToRefreshView view);
	}

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerView = new ListViewHeader(context);
		headerHeight = headerView.getHeaderHeight();
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		params.topMargin = -headerHeight;
		addView(headerView, 0, params);
		footerView = new ListViewFooter(context);
		footerHeight = footerView.getFooterHeight();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// 头部之后的子控件即被拉动的列表，底部放在它后面
		if (footerView.getParent() == null) {
			contentView = getChildAt(getChildCount() - 1);
			addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight));
		}
	}

	public ListViewHeader getHeaderView() {
		return headerView;
	}

	public ListViewFooter getFooterView() {
		return footerView;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		onHeaderRefreshListener = listener;
	}

	public void setOnFooterLoadListener(OnFooterLoadListener listener) {
		onFooterLoadListener = listener;
	}

	/** 刷新结束：收起头部 */
	public void onHeaderRefreshFinish() {
		refreshing = false;
		headerView.setState(ListViewHeader.STATE_NORMAL);
		setHeaderTopMargin(-headerHeight);
	}

	/** 加载结束：收起底部 */
	public void onFooterLoadFinish() {
		loading = false;
		footerView.setState(ListViewFooter.STATE_NORMAL);
		setHeaderTopMargin(-headerHeight);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int y = (int) ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = y;
			lastY = y;
			pullState = PULL_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			return startPull(y);
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 没有子控件接手时由这里接收后续事件
			downY = y;
			lastY = y;
			pullState = PULL_NONE;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (pullState == PULL_NONE) {
				startPull(y);
				return true;
			}
			int delta = (int) ((y - lastY) / PULL_RATIO);
			if (delta == 0) {
				return true;
			}
			lastY = y;
			int margin = getHeaderTopMargin() + delta;
			if (pullState == PULL_DOWN) {
				margin = Math.max(margin, -headerHeight);
				headerView.setState(margin >= 0 ? ListViewHeader.STATE_READY : ListViewHeader.STATE_NORMAL);
			} else {
				margin = Math.min(margin, -headerHeight);
				footerView.setState(margin <= -headerHeight - footerHeight ? ListViewFooter.STATE_READY
						: ListViewFooter.STATE_NORMAL);
			}
			setHeaderTopMargin(margin);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int state = pullState;
			pullState = PULL_NONE;
			if (state == PULL_DOWN) {
				if (getHeaderTopMargin() >= 0) {
					headerRefreshing();
				} else {
					setHeaderTopMargin(-headerHeight);
				}
			} else if (state == PULL_UP) {
				if (getHeaderTopMargin() <= -headerHeight - footerHeight) {
					footerLoading();
				} else {
					setHeaderTopMargin(-headerHeight);
				}
			}
			return true;
		default:
			return true;
		}
	}

	/** 移动够远且列表已到顶或到底时开始拉动 */
	private boolean startPull(int y) {
		int dy = y - downY;
		if (refreshing || loading || contentView == null || Math.abs(dy) < touchSlop) {
			return false;
		}
		if (dy > 0 && onHeaderRefreshListener != null && !contentView.canScrollVertically(-1)) {
			pullState = PULL_DOWN;
		} else if (dy < 0 && onFooterLoadListener != null && !contentView.canScrollVertically(1)) {
			pullState = PULL_UP;
		} else {
			return false;
		}
		lastY = y;
		return true;
	}

	private void headerRefreshing() {
		refreshing = true;
		headerView.setState(ListViewHeader.STATE_REFRESHING);
		setHeaderTopMargin(0);
		onHeaderRefreshListener.onHeaderRefresh(this);
	}

	private void footerLoading() {
		loading = true;
		footerView.setState(ListViewFooter.STATE_LOADING);
		setHeaderTopMargin(-headerHeight - footerHeight);
		onFooterLoadListener.onFooterLoad(this);
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) headerView.getLayoutParams()).topMargin;
	}

	private void setHeaderTopMargin(int margin) {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		params.topMargin = margin;
		headerView.setLayoutParams(params);
	}
}
