/*
 * ListView that paints one extra header pinned over its top rows. The adapter must implement
 * HeaderAdapter, which reports for a position whether the header is hidden, shown or being pushed
 * up, and fills the header in. configureHeaderView turns that state into an offset and alpha, and
 * dispatchDraw paints the header after the rows. The header is measured and laid out here but
 * never added as a child.
 */
package com.galdarix.salesassistant.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组标题固定在顶部的ListView：适配器实现 HeaderAdapter，
 * 滚动时（configureHeaderView）按其 getHeaderState 摆放并绘制固定标题。
 */
public class HeadListView extends ListView {

	public interface HeaderAdapter {
		/** 标题不显示 */
		int PINNED_HEADER_GONE = 0;
		/** 标题显示在顶部 */
		int PINNED_HEADER_VISIBLE = 1;
		/** 标题被下一组推上去 */
		int PINNED_HEADER_PUSHED_UP = 2;

		int getHeaderState(int position);

		void configureHeader(View header, int position, int alpha);
	}

	private static final int MAX_ALPHA = 255;

	private HeaderAdapter mAdapter;
	private View mHeaderView;
	private boolean mHeaderViewVisible;
	private int mHeaderViewWidth;
	private int mHeaderViewHeight;

	public HeadListView(Context context) {
		super(context);
	}

	public HeadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeadListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setPinnedHeaderView(View view) {
		mHeaderView = view;
		// The header is drawn over the list, so a fading edge would show through it.
		setFadingEdgeLength(0);
		requestLayout();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// The cast throws ClassCastException unless the adapter implements HeaderAdapter; a null
		// adapter leaves the field null, which configureHeaderView skips.
		mAdapter = (HeaderAdapter) adapter;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			// The header is not a child of the list, so it is measured here with the list's own
			// specs.
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
			mHeaderViewWidth = mHeaderView.getMeasuredWidth();
			mHeaderViewHeight = mHeaderView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mHeaderView != null) {
			mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
			configureHeaderView(getFirstVisiblePosition());
		}
	}

	/**
	 * 按第一个可见项的状态摆放固定标题（滚动时调用）
	 */
	public void configureHeaderView(int position) {
		// The list reports a scroll as soon as its listener is set, before any header is given.
		if (mHeaderView == null || mAdapter == null) {
			return;
		}
		switch (mAdapter.getHeaderState(position)) {
		case HeaderAdapter.PINNED_HEADER_GONE:
			mHeaderViewVisible = false;
			break;
		case HeaderAdapter.PINNED_HEADER_VISIBLE:
			mAdapter.configureHeader(mHeaderView, position, MAX_ALPHA);
			// Re-laid out only when it has moved, sparing a layout pass on each scroll.
			if (mHeaderView.getTop() != 0) {
				mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
			}
			mHeaderViewVisible = true;
			break;
		case HeaderAdapter.PINNED_HEADER_PUSHED_UP:
			// The header moves up with the bottom of the section's last row.
			View firstView = getChildAt(0);
			// With no rows on screen the header stays fully in place.
			int bottom = firstView == null ? mHeaderViewHeight : firstView.getBottom();
			int y = 0;
			int alpha = MAX_ALPHA;
			if (bottom < mHeaderViewHeight) {
				y = bottom - mHeaderViewHeight;
				// Multiplied before dividing: a 60 px header over a row ending at 45 gives y = -15
				// and alpha 255 * 45 / 60 = 191.
				alpha = MAX_ALPHA * (mHeaderViewHeight + y) / mHeaderViewHeight;
			}
			mAdapter.configureHeader(mHeaderView, position, alpha);
			if (mHeaderView.getTop() != y) {
				mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
			}
			mHeaderViewVisible = true;
			break;
		}
		// A state outside the three constants leaves visibility as it was, but a redraw is still
		// requested.
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderViewVisible) {
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}
}
