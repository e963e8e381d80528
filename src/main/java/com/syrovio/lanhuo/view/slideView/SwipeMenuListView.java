package com.syrovio.lanhuo.view.slideView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * 行可左滑露出菜单的 ListView。每行的菜单由 SwipeMenuCreator 创建；点菜单项时把行号和菜单项下标交给
 * OnMenuItemClickListener，并收起该行。同一时间只有一行打开，按下别处或打开行的内容即收起它。
 */
public class SwipeMenuListView extends ListView {

	/** 菜单项点击 */
	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener onMenuItemClickListener;
	private final int touchSlop;

	/** 本次手势按下的行、已打开的行 */
	private SwipeMenuLayout touchLayout;
	private SwipeMenuLayout openLayout;
	private float downX;
	private float downY;
	private long downTime = -1;
	private int startOffset;
	private boolean swiping;
	/** 本次手势只用来收起打开的行 */
	private boolean closing;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.onMenuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (handleSwipe(ev)) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean wasSwiping = swiping;
		if (handleSwipe(ev)) {
			if (swiping && !wasSwiping) {
				// 列表自己的按下、长按状态作废
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/** 处理左滑手势；返回 true 表示此事件属于滑动菜单，列表不再处理 */
	private boolean handleSwipe(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (ev.getDownTime() == downTime) {
				// 同一个按下事件先经拦截再到 onTouchEvent，只处理一次
				return closing;
			}
			downTime = ev.getDownTime();
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			closing = false;
			View row = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
			touchLayout = row instanceof SwipeMenuLayout ? (SwipeMenuLayout) row : null;
			if (openLayout != null && openLayout != touchLayout) {
				openLayout.close();
				openLayout = null;
			} else if (openLayout != null && downX < row.getRight() - openLayout.getOffset()) {
				// 按在打开行的内容上：只收起
				openLayout.close();
				openLayout = null;
				closing = true;
			}
			return closing;
		case MotionEvent.ACTION_MOVE:
			if (closing) {
				return true;
			}
			float dx = ev.getX() - downX;
			if (!swiping) {
				if (touchLayout == null || touchLayout.getMenuWidth() == 0 || Math.abs(dx) < touchSlop
						|| Math.abs(dx) < Math.abs(ev.getY() - downY)) {
					return false;
				}
				swiping = true;
				startOffset = touchLayout.getOffset();
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			touchLayout.setOffset(startOffset - (int) dx);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (closing) {
				closing = false;
				return true;
			}
			if (!swiping) {
				return false;
			}
			swiping = false;
			// 拉出超过菜单一半则打开，否则收回
			if (touchLayout.getOffset() > touchLayout.getMenuWidth() / 2) {
				touchLayout.open();
				openLayout = touchLayout;
			} else {
				touchLayout.close();
				openLayout = null;
			}
			return true;
		default:
			return swiping || closing;
		}
	}

	/** 把适配器的每一行包进 SwipeMenuLayout */
	private class MenuAdapter implements WrapperListAdapter, SwipeMenuLayout.OnItemClickListener {

		private final ListAdapter adapter;

		MenuAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SwipeMenuLayout layout;
			if (convertView instanceof SwipeMenuLayout) {
				layout = (SwipeMenuLayout) convertView;
				View content = adapter.getView(position, layout.getContentView(), parent);
				if (content != layout.getContentView()) {
					layout.setContentView(content);
				}
			} else {
				View content = adapter.getView(position, null, parent);
				SwipeMenu menu = new SwipeMenu();
				if (menuCreator != null) {
					menuCreator.create(menu);
				}
				layout = new SwipeMenuLayout(getContext(), content, menu, this);
			}
			if (layout == openLayout) {
				openLayout = null;
			}
			layout.setPosition(position);
			layout.close();
			return layout;
		}

		@Override
		public void onItemClick(SwipeMenuLayout layout, int index) {
			if (onMenuItemClickListener != null) {
				onMenuItemClickListener.onMenuItemClick(layout.getPosition(), layout.getMenu(), index);
			}
			layout.close();
			if (openLayout == layout) {
				openLayout = null;
			}
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return adapter;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return adapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return adapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return adapter.isEmpty();
		}
	}
}
