/*
 * A focusable drop-down popup listing ActionItems, each row an image and a title, shown below an
 * anchor view. addAction appends to the list that the inner adapter reads and notifies it, so
 * items added while the popup shows appear at once. A tap dismisses the popup and hands the
 * listener the item and its index in that list.
 */
package com.galdarix.salesassistant.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdarix.salesassistant.R;

import java.util.ArrayList;

/**
 * 标题栏弹窗：锚点下方的一列 ActionItem，点击一项后关闭并回调其位置（按 addAction 的顺序）
 */
public class TitlePopup extends PopupWindow {

	public interface OnItemOnClickListener {
		void onItemClick(ActionItem item, int position);
	}

	private Context mContext;
	private ArrayList<ActionItem> mActionItems = new ArrayList<ActionItem>();
	private OnItemOnClickListener mItemOnClickListener;
	private BaseAdapter mAdapter;

	public TitlePopup(Context context, int width, int height) {
		super(context);
		this.mContext = context;
		setWidth(width);
		setHeight(height);
		setFocusable(true);
		setTouchable(true);
		// A background lets a touch outside the popup close it.
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		View view = LayoutInflater.from(context).inflate(R.layout.title_popup, null);
		setContentView(view);
		ListView title_list = (ListView) view.findViewById(R.id.title_list);
		mAdapter = new TitleAdapter();
		title_list.setAdapter(mAdapter);
		title_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Dismissed before the callback, so a listener that opens another screen or popup
				// does so with this one already closed.
				dismiss();
				// With no listener set, a tap only closes the popup.
				if (mItemOnClickListener != null) {
					mItemOnClickListener.onItemClick(mActionItems.get(position), position);
				}
			}
		});
	}

	public void addAction(ActionItem action) {
		mActionItems.add(action);
		mAdapter.notifyDataSetChanged();
	}

	public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
		this.mItemOnClickListener = onItemOnClickListener;
	}

	/**
	 * 在锚点下方显示
	 */
	public void show(View anchor) {
		showAsDropDown(anchor);
	}

	private class TitleAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mActionItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mActionItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id; addAction only appends, so an item keeps its id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when the list offers one; the image and text are set again for
			// each position.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_title_popup, parent, false);
			}
			ActionItem item = mActionItems.get(position);
			((ImageView) convertView.findViewById(R.id.iv_title_popup_img)).setImageDrawable(item.mDrawable);
			((TextView) convertView.findViewById(R.id.tv_title_popup)).setText(item.mTitle);
			return convertView;
		}
	}
}
