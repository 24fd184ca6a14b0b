/*
 * One popup menu entry: a title and a drawable, the drawable loaded from resources once when the
 * item is built.
 */
package com.galdarix.salesassistant.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * TitlePopup 中的一项：图标和文字
 */
public class ActionItem {

	public Drawable mDrawable;
	public CharSequence mTitle;

	public ActionItem(Context context, CharSequence title, int drawableId) {
		this.mTitle = title;
		this.mDrawable = context.getResources().getDrawable(drawableId);
	}
}
