/*
 * Shows search results as rows of name, gender and mobile number from each
 * PhotoscopeSearchResultEntity. setData replaces the list without redrawing, and rows are recycled
 * through a ViewHolder kept in each view's tag. A null list shows no rows.
 */
package com.galdarix.salesassistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdarix.salesassistant.R;
import com.galdarix.salesassistant.entity.PhotoscopeSearchResultEntity;

import java.util.List;

/**
 * 会员查询结果：每行一个会员的姓名、性别、手机号
 */
public class PhotoscopeSearchResultListAdapter extends BaseAdapter {

	private Context context;
	private List<PhotoscopeSearchResultEntity> list;

	public PhotoscopeSearchResultListAdapter(Context context, List<PhotoscopeSearchResultEntity> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Only swaps the reference. Call notifyDataSetChanged afterwards to redraw.
	 */
	public void setData(List<PhotoscopeSearchResultEntity> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows rather than an exception.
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
		// A recycled view without a tag is inflated anew instead of being reused.
		if (convertView == null || convertView.getTag() == null) {
			viewhour = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_ps_search_result, null);
			viewhour.tv_ps_result_name = (TextView) convertView.findViewById(R.id.tv_ps_result_name);
			viewhour.tv_ps_result_gender = (TextView) convertView.findViewById(R.id.tv_ps_result_gender);
			viewhour.tv_ps_result_phone = (TextView) convertView.findViewById(R.id.tv_ps_result_phone);
			convertView.setTag(viewhour);
		} else {
			viewhour = (ViewHolder) convertView.getTag();
		}
		// All three fields are set on every call, so a recycled row never keeps text from its
		// earlier position.
		PhotoscopeSearchResultEntity result = list.get(position);
		viewhour.tv_ps_result_name.setText(result.getUsername());
		viewhour.tv_ps_result_gender.setText(result.getGender());
		viewhour.tv_ps_result_phone.setText(result.getMobile());
		return convertView;
	}

	/**
	 * Holds the three text views found once when the row is inflated.
	 */
	class ViewHolder {
		private TextView tv_ps_result_name;
		private TextView tv_ps_result_gender;
		private TextView tv_ps_result_phone;
	}
}
