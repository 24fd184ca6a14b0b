/*
 * A layout that slides its full-size center view right over a narrower left view to reveal it,
 * either by calls or by a horizontal drag. setLeftView must come before setCenterView and both
 * before any open or close, since child order decides which lies on top and openLeft and closeLeft
 * use both views. openLeft and closeLeft flip isLeftShowing at once, while the left view is hidden
 * only when the close animation ends.
 */
package com.galdarix.salesassistant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * 侧滑菜单：左侧菜单在下，中间内容在上；打开菜单时中间内容右移露出菜单。
 * setCanSliding(left, right)：是否允许手指右滑打开左侧菜单、左滑回到中间内容。
 */
public class SlidingMenu extends RelativeLayout {

	private static final float LEFT_WIDTH_RATIO = 0.8f;
	private static final int DURATION = 250;

	private View mLeftView;
	private View mCenterView;
	private boolean canSlidingLeft = true;
	private boolean canSlidingRight = true;
	private boolean isLeftShowing = false;
	private int mTouchSlop;
	private float mDownX;
	private float mDownY;

	public SlidingMenu(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setLeftView(View view) {
		// The left view is 80% of the screen width, e.g. 864 px on a 1080 px screen; openLeft
		// shifts the center by exactly this width.
		int width = (int) (getResources().getDisplayMetrics().widthPixels * LEFT_WIDTH_RATIO);
		addView(view, new LayoutParams(width, LayoutParams.MATCH_PARENT));
		// Not drawn until opened, so nothing shows through while the center covers it.
		view.setVisibility(View.INVISIBLE);
		mLeftView = view;
	}

	/**
	 * Added after the left view, so it lies on top of it.
	 */
	public void setCenterView(View view) {
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mCenterView = view;
	}

	public void setCanSliding(boolean left, boolean right) {
		canSlidingLeft = left;
		canSlidingRight = right;
	}

	/**
	 * 打开左侧菜单；已打开时关闭
	 */
	public void showLeftView() {
		if (isLeftShowing) {
			closeLeft();
		} else {
			openLeft();
		}
	}

	/**
	 * 显示中间内容
	 */
	public void showRightView() {
		if (isLeftShowing) {
			closeLeft();
		}
	}

	private void openLeft() {
		isLeftShowing = true;
		mLeftView.setVisibility(View.VISIBLE);
		mCenterView.animate().translationX(mLeftView.getLayoutParams().width).setDuration(DURATION);
	}

	private void closeLeft() {
		isLeftShowing = false;
		mCenterView.animate().translationX(0).setDuration(DURATION).withEndAction(new Runnable() {
			@Override
			public void run() {
				// Checked again because an open during the 250 ms close animation sets
				// isLeftShowing back to true and must keep the left view visible.
				if (!isLeftShowing) {
					mLeftView.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true once a drag is recognised takes the rest of the gesture away from the
		// children.
		return slide(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Always consumes, so after a DOWN that no child handled the later MOVE events still reach
		// slide.
		slide(ev);
		return true;
	}

	/**
	 * A horizontal move past the touch slop opens or closes the left view, when allowed.
	 */
	private boolean slide(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - mDownX;
			float dy = ev.getY() - mDownY;
			// Only a mostly horizontal move counts: with a slop of 8 px, dx 20 and dy 5 slides,
			// while dx 20 and dy 25 does not.
			if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
				if (dx > 0 && !isLeftShowing && canSlidingLeft) {
					openLeft();
					return true;
				}
				if (dx < 0 && isLeftShowing && canSlidingRight) {
					closeLeft();
					return true;
				}
			}
			break;
		}
		return false;
	}
}
