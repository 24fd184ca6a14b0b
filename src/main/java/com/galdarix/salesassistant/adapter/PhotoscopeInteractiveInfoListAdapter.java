/*
 * Lists interaction categories, each row showing the category text, an icon for its level and a
 * message icon. Tapping the message icon opens PhotoscopeAccurateInteractiveActivity with the
 * row's displayed category as the "category" extra. A null list given to the constructor or to
 * setData becomes an empty list, and setData does not notify the view. Rows are reused through a
 * ViewHolder tag, so every bind resets the level icon, the text and the click listener.
 */
package com.galdarix.salesassistant.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.salesassistant.R;
import com.galdarix.salesassistant.activity.PhotoscopeAccurateInteractiveActivity;
import com.galdarix.salesassistant.entity.PhotoscopeInterativeInfoListEntity;

import java.util.ArrayList;
import java.util.List;

public class PhotoscopeInteractiveInfoListAdapter extends BaseAdapter{

    private Context context;
    private List<PhotoscopeInterativeInfoListEntity> list;
    public PhotoscopeInteractiveInfoListAdapter(Context context, List<PhotoscopeInterativeInfoListEntity> list) {
        this.context = context;
        // Replacing null with an empty list here keeps the list.get and size calls in getView from
        // meeting a null list.
        this.list = list==null?new ArrayList<PhotoscopeInterativeInfoListEntity>():list;
    }
    public void setData(List<PhotoscopeInterativeInfoListEntity> list) {
        this.list = list==null?new ArrayList<PhotoscopeInterativeInfoListEntity>():list;
    }
    @Override
    public int getCount() {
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
        final ViewHolder viewhour;
        if (convertView == null || convertView.getTag() == null) {
            viewhour = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ps_iterativeinfo_list, null);
            viewhour.tv_ps_details_category = (TextView) convertView.findViewById(R.id.tv_ps_details_category);
            viewhour.iv_ps_details_sms = (ImageView) convertView.findViewById(R.id.iv_ps_details_sms);
            viewhour.iv_ps_details_level = (ImageView) convertView.findViewById(R.id.iv_ps_details_level);
            convertView.setTag(viewhour);
        } else {
            viewhour = (ViewHolder) convertView.getTag();
        }
        // A null entry at this position leaves the reused row's old text and icon in place.
        if(list!=null&&list.size()>0){
            if(list.get(position)!=null){
                // A null category is shown as empty text, and that empty text is what a later tap
                // passes on.
                String category=list.get(position).getCatetory()==null?"":list.get(position).getCatetory();
                String level=list.get(position).getLevel();
                // The four level strings map in order to icons _1 to _4. Any other or null level
                // shows no icon.
                if("一般".equals(level)){
                    viewhour.iv_ps_details_level.setBackgroundResource(R.drawable.icon_ps_buyposinfo_1);
                }else if("高".equals(level)){
                    viewhour.iv_ps_details_level.setBackgroundResource(R.drawable.icon_ps_buyposinfo_2);
                }else if("很高".equals(level)){
                    viewhour.iv_ps_details_level.setBackgroundResource(R.drawable.icon_ps_buyposinfo_3);
                }else if("极高".equals(level)){
                    viewhour.iv_ps_details_level.setBackgroundResource(R.drawable.icon_ps_buyposinfo_4);
                }else{
                    // Resource 0 removes the background, so a reused row does not keep the icon of
                    // the row it showed before.
                    viewhour.iv_ps_details_level.setBackgroundResource(0);
                }
                viewhour.tv_ps_details_category.setText(category);
            }
        }
        // A new listener is set on each bind. It captures this row's holder, so a tap reads
        // whatever category the row shows at that moment.
        viewhour.iv_ps_details_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                gotoAccurateInteractive(viewhour);
            }
        });
        return convertView;
    }
    private void gotoAccurateInteractive(ViewHolder viewhour) {
        // The category is taken from the holder's TextView, not from the list, so it is the text
        // last bound to that row.
        Intent intent=new Intent(context,PhotoscopeAccurateInteractiveActivity.class);
        String category=viewhour.tv_ps_details_category.getText().toString();
        intent.putExtra("category",category);
        context.startActivity(intent);
    }
    class ViewHolder{
        private TextView tv_ps_details_category;
        private ImageView iv_ps_details_level;
        private ImageView iv_ps_details_sms;
    }
}
