/*
 * Draws a vertical wheel of adapter strings, with the current item on a shaded band in the middle,
 * and moves through them by drag, fling and snap. Drag distances and each Scroller frame go into
 * doScroll as pixel deltas. doScroll keeps the part of a row not yet crossed in scrollingOffset
 * and turns each whole row crossed into a change of currentItem. onDraw paints the rows around
 * currentItem shifted by that offset. When the finger lifts or a fling ends, justify starts a
 * short Scroller run that brings the offset to zero or to one full row, and computeScroll replays
 * that run through doScroll.
 */
package com.syrovio.lanhuo.view.wheelview;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * 滚轮选择控件：竖直排列适配器的条目，中间一行为当前项；手指拖动或甩动切换，松手后对齐到最近一项。
 * 当前项每改变一次（拖动中或 setCurrentItem）都通知 OnWheelChangedListener。
 */
public class WheelView extends View {

	/** 默认可见条数 */
	private static final int DEFAULT_VISIBLE_ITEMS = 5;
	/** 对齐动画时长 */
	private static final int JUSTIFY_DURATION = 300;

	private WheelAdapter adapter;
	private int currentItem = 0;
	private int visibleItems = DEFAULT_VISIBLE_ITEMS;
	private boolean cyclic = false;
	private String label;
	/**
	 * changeCurrent calls these in the order they were added; a listener added twice is called
	 * twice.
	 */
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint bandPaint = new Paint();
	/**
	 * Both the row height and the measured width come from this pixel size, so changing it changes
	 * the layout as well as the text.
	 */
	private int textSize;

	/** 条目相对静止位置向下移动的像素（拖动中，绝对值不超过一行高） */
	private int scrollingOffset = 0;
	private final GestureDetector gestureDetector;
	private final Scroller scroller;
	/**
	 * The Y the Scroller gave on the previous frame. fling and justify reset it to 0 because both
	 * runs start at y 0, which lets computeScroll turn absolute positions into per-frame deltas.
	 */
	private int lastScrollerY;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 18sp converted to pixels, so the row height follows the screen density and the user's
		// font scale.
		textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				context.getResources().getDisplayMetrics());
		itemPaint.setColor(Color.rgb(0x99, 0x99, 0x99));
		itemPaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setColor(Color.rgb(0x22, 0x22, 0x22));
		valuePaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setFakeBoldText(true);
		bandPaint.setColor(Color.argb(0x30, 0x33, 0x99, 0xff));
		applyTextSize();
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A new touch stops any fling or snap in progress, so the finger takes over from
				// where the wheel is.
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceY is the old y minus the new y, so negating it gives the downward
				// movement that doScroll expects.
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollerY = 0;
				// The range is effectively unbounded; on a non-cyclic wheel doScroll stops the
				// scroller itself at the first or last item.
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x3FFFFFFF, 0x3FFFFFFF);
				postInvalidateOnAnimation();
				return true;
			}
		});
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	/** 换适配器，当前项下标不变（调用者随后用 setCurrentItem 定位） */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Drops any running motion and leftover offset, which belong to the old list; currentItem
		// itself is left as it was.
		scroller.forceFinished(true);
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.cyclic = isCyclic;
		invalidate();
	}

	/** 画在当前项右侧的单位文字，如“点”“分” */
	public void setLabel(String newLabel) {
		label = newLabel;
		invalidate();
	}

	/** 条目文字大小（像素） */
	public void setTextSize(int size) {
		textSize = size;
		applyTextSize();
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 设置当前项；越界时循环滚轮取模，非循环滚轮不变。改变时通知监听。
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			// Example with 12 items: 13 becomes 1, and -1 stays -1 after % and then becomes 11.
			index %= count;
			if (index < 0) {
				index += count;
			}
		}
		scroller.forceFinished(true);
		scrollingOffset = 0;
		changeCurrent(index);
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	private void changeCurrent(int index) {
		if (index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		// Iterates over a copy, so a listener may add or remove listeners from inside onChanged.
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, old, index);
		}
	}

	private void applyTextSize() {
		itemPaint.setTextSize(textSize);
		valuePaint.setTextSize(textSize);
	}

	/** 一行的高度 */
	private int getItemHeight() {
		return textSize * 2;
	}

	/** 条目整体向下移动 delta 像素，跨过整行时改变当前项 */
	private void doScroll(int delta) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int itemHeight = getItemHeight();
		int itemsCount = adapter.getItemsCount();
		scrollingOffset += delta;
		// Integer division truncates toward zero, so count is the number of whole rows crossed in
		// either direction. Example with itemHeight 72 and currentItem 5: an offset of 100 gives
		// count 1, pos 4 and leaves 28; an offset of -100 gives count -1, pos 6 and leaves -28.
		int count = scrollingOffset / itemHeight;
		int pos = currentItem - count;
		if (cyclic) {
			pos %= itemsCount;
			if (pos < 0) {
				pos += itemsCount;
			}
		} else if (pos < 0) {
			// Clamps to the first item and consumes only the rows actually moved, leaving the rest
			// in scrollingOffset for the end check below.
			count = currentItem;
			pos = 0;
		} else if (pos >= itemsCount) {
			count = currentItem - itemsCount + 1;
			pos = itemsCount - 1;
		}
		scrollingOffset -= count * itemHeight;
		changeCurrent(pos);
		// 非循环滚轮到头后不再越过首项或末项
		if (!cyclic && ((pos == 0 && scrollingOffset > 0) || (pos == itemsCount - 1 && scrollingOffset < 0))) {
			scrollingOffset = 0;
			if (!scroller.isFinished()) {
				scroller.forceFinished(true);
			}
		}
		invalidate();
	}

	/** 松手后把半行以内的偏移滚回，超过半行的滚到相邻项 */
	private void justify() {
		int itemHeight = getItemHeight();
		int target = 0;
		// Example with itemHeight 72: an offset of 40 is past 36, so the target is 72 and the run
		// moves 32 more pixels, which doScroll turns into the previous item. An offset of -20 runs
		// back to 0.
		if (Math.abs(scrollingOffset) > itemHeight / 2) {
			target = scrollingOffset > 0 ? itemHeight : -itemHeight;
		}
		int delta = target - scrollingOffset;
		if (delta != 0) {
			lastScrollerY = 0;
			scroller.startScroll(0, 0, 0, delta, JUSTIFY_DURATION);
			postInvalidateOnAnimation();
		}
	}

	@Override
	public void computeScroll() {
		// When a run ends, justify either finds the offset already 0 and starts nothing, which
		// ends the frame loop, or starts one more snap run.
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			int delta = y - lastScrollerY;
			lastScrollerY = y;
			if (delta != 0) {
				doScroll(delta);
			}
			if (scroller.isFinished()) {
				justify();
			} else {
				postInvalidateOnAnimation();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
			// Keeps a scrolling parent from taking over the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		gestureDetector.onTouchEvent(event);
		int action = event.getAction();
		// While a fling is still running, computeScroll calls justify when it ends instead.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
			justify();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxLength = adapter == null ? 0 : adapter.getMaximumLength();
		// 按每字一个字号宽估算（汉字约为此宽，数字更窄）
		int width = Math.max(maxLength, 2) * textSize + getItemHeight();
		if (label != null) {
			width += (int) valuePaint.measureText(label);
		}
		// Example: a 72 px row and 5 visible items give 360 px.
		int height = getItemHeight() * visibleItems;
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int itemHeight = getItemHeight();
		int centerY = getHeight() / 2;
		float centerX = getWidth() / 2f;
		canvas.drawRect(0, centerY - itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, bandPaint);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int itemsCount = adapter.getItemsCount();
		// Draws one extra row above and below, so a row sliding in while the offset is not zero is
		// already painted. With 5 visible items, i runs from -3 to 3.
		int half = visibleItems / 2 + 1;
		// Moves the baseline so the text's ascent-to-descent box is centred on the middle of its
		// row.
		float baseline = -(valuePaint.ascent() + valuePaint.descent()) / 2f;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index %= itemsCount;
				if (index < 0) {
					index += itemsCount;
				}
			} else if (index < 0 || index >= itemsCount) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			float y = centerY + i * itemHeight + scrollingOffset + baseline;
			canvas.drawText(text, centerX, y, i == 0 ? valuePaint : itemPaint);
			if (i == 0 && label != null) {
				float x = centerX + valuePaint.measureText(text) / 2f + textSize / 2f;
				// valuePaint also draws the centred current-item text, so its alignment is set
				// back to CENTER after the label.
				valuePaint.setTextAlign(Paint.Align.LEFT);
				canvas.drawText(label, x, y, valuePaint);
				valuePaint.setTextAlign(Paint.Align.CENTER);
			}
		}
	}
}
