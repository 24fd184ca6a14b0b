/*
 * Binds a list of community entities to a list view, one text row each showing the entity's
 * subdistrict name. The list is kept by reference, and setData swaps it without notifying the
 * view, so a refresh call must follow it. Row views are inflated once and reused, with their
 * TextView cached in a ViewHolder set as the view's tag.
 */
package com.galdarix.salesassistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdarix.salesassistant.R;
import com.galdarix.salesassistant.entity.HeatMapCommunityEntity;

import java.util.List;

public class HeatMapListAdapter extends BaseAdapter{

    private Context context;
    private List<HeatMapCommunityEntity> list;
    public HeatMapListAdapter(Context context, List<HeatMapCommunityEntity> list) {
        this.context = context;
        this.list = list;
    }
    public void setData(List<HeatMapCommunityEntity> list) {
        this.list = list;
    }
    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view asks for no rows at all.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewhour;
        // A recycled view without a holder tag is treated like no view and is inflated afresh.
        if (convertView == null || convertView.getTag() == null) {
            viewhour = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_heatmap_menu, null);
            viewhour.tv_heatmap_communityname = (TextView) convertView.findViewById(R.id.tv_heatmap_communityname);
            convertView.setTag(viewhour);
        } else {
            viewhour = (ViewHolder) convertView.getTag();
        }
        viewhour.tv_heatmap_communityname.setText(list.get(position).getSubdistrictName());
        return convertView;
    }
    class ViewHolder{
        private TextView tv_heatmap_communityname;
    }
}
