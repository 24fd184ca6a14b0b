/*
 * Binds neighbor preference entries to a list view, each row showing a type and its scale as a
 * percentage. setData swaps the list by reference without notifying the view, and a null list
 * shows as empty. Rows are reused through a ViewHolder kept in the view's tag, so every bind
 * resets both texts.
 */
package com.galdarix.salesassistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdarix.salesassistant.R;
import com.galdarix.salesassistant.entity.NeighborPrefListEntity;

import java.util.List;

public class NeighborPrefListAdapter extends BaseAdapter {

    private Context context;
	private List<NeighborPrefListEntity> list;

    public NeighborPrefListAdapter(Context context, List<NeighborPrefListEntity> list) {
        this.context = context;
        this.list = list;
    }
    public void setData(List<NeighborPrefListEntity> list) {
        this.list = list;
    }
    @Override
    public int getCount() {
        return list == null ?0:list.size();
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
        if (convertView == null || convertView.getTag() == null) {
            viewhour = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ps_neighbor_list, null);
            viewhour.tv_neighbor_type = (TextView) convertView.findViewById(R.id.tv_neighbor_type);
            viewhour.tv_neighbor_scale = (TextView) convertView.findViewById(R.id.tv_neighbor_scale);
            convertView.setTag(viewhour);
        } else {
            viewhour = (ViewHolder) convertView.getTag();
        }

        viewhour.tv_neighbor_type.setText(list.get(position).getType());
        // The scale string is read as a fraction, multiplied by 100 and given two decimals in the
        // default locale, so "0.1234" shows as "12.34%". A null or non-numeric scale makes
        // parseDouble throw, and the bind fails.
        String scale = String.format("%.2f",Double.parseDouble(list.get(position).getScale())*100);
        viewhour.tv_neighbor_scale.setText(scale+"%");
        return convertView;
    }
    class ViewHolder{
        private TextView tv_neighbor_type;
        private TextView tv_neighbor_scale;
    }
}
