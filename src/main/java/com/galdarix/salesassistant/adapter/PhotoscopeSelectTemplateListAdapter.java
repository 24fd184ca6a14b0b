/*
 * Lists SMS templates, one row per template, showing only its title. setData swaps the list
 * without redrawing, and rows are recycled through a ViewHolder kept in each view's tag.
 */
package com.galdarix.salesassistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdarix.salesassistant.R;
import com.galdarix.salesassistant.entity.PhotoscopeSelectTemplateltEntity;

import java.util.List;

/**
 * 选择短信模板：每行一个模板标题
 */
public class PhotoscopeSelectTemplateListAdapter extends BaseAdapter {

	private Context context;
	private List<PhotoscopeSelectTemplateltEntity> list;

	public PhotoscopeSelectTemplateListAdapter(Context context, List<PhotoscopeSelectTemplateltEntity> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Only swaps the reference. Call notifyDataSetChanged afterwards to redraw.
	 */
	public void setData(List<PhotoscopeSelectTemplateltEntity> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows.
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
		// An untagged recycled view is inflated again instead of being reused.
		if (convertView == null || convertView.getTag() == null) {
			viewhour = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_ps_select_template, null);
			viewhour.tv_ps_select_template_name = (TextView) convertView.findViewById(R.id.tv_ps_select_template_name);
			convertView.setTag(viewhour);
		} else {
			viewhour = (ViewHolder) convertView.getTag();
		}
		// getItem returns the whole entity, so a click handler can reach the content behind the
		// title shown here.
		viewhour.tv_ps_select_template_name.setText(list.get(position).getTitle());
		return convertView;
	}

	class ViewHolder {
		/**
		 * Found once per inflated row and reused when the row is recycled.
		 */
		private TextView tv_ps_select_template_name;
	}
}
