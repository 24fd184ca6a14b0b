/*
 * Fills a list or drop-down with strings, one text row per entry, recycling rows through a
 * ViewHolder kept in each view's tag; a null list counts as empty.
 */
package com.galdarix.salesassistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdarix.salesassistant.R;

import java.util.List;

/**
 * 登录页下拉框：以前登录过的工号，每行一个
 */
public class LoginNameListAdapter extends BaseAdapter {

	private Context context;
	private List<String> list;

	public LoginNameListAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewhour;
		// A recycled view without a tag is inflated again rather than cast, so only rows built
		// here are reused.
		if (convertView == null || convertView.getTag() == null) {
			viewhour = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_login_name_item, null);
			viewhour.tv_login_names = (TextView) convertView.findViewById(R.id.tv_login_names);
			convertView.setTag(viewhour);
		} else {
			viewhour = (ViewHolder) convertView.getTag();
		}
		viewhour.tv_login_names.setText(list.get(position));
		return convertView;
	}

	/**
	 * Caches the row's text view so findViewById runs once per inflated row.
	 */
	class ViewHolder {
		private TextView tv_login_names;
	}
}
