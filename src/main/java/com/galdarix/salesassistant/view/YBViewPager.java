/*
 * A ViewPager that only intercepts touch streams from its children after setTouchIntercept(true).
 * The flag starts false.
 */
package com.galdarix.salesassistant.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class YBViewPager extends ViewPager {
	private boolean willIntercept = false;

	public YBViewPager(Context context) {
		super(context);
	}

	public YBViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (willIntercept) {
			// Stops ancestors from taking the swipe, then uses ViewPager's normal interception
			// logic.
			this.getParent().requestDisallowInterceptTouchEvent(true);
			return super.onInterceptTouchEvent(event);
		}
		// While disabled, events always go on to the children.
		return false;
	}

	/**
	 * 设置是否拦截ViewPager的脱离事件
	 * 
	 * @param value
	 *            true代表拦截，否则反之
	 */
	public void setTouchIntercept(boolean value) {
		this.willIntercept = value;
	}
}
