/*
 * Shows purchase records followed by service records in one list, with each block opened by a
 * header row of four titles. initDateHead builds two parallel lists, the title arrays and each
 * section's starting position, and the SectionIndexer methods map between positions and sections
 * from them. Through HeadListView.HeaderAdapter and the scroll callback, the same data drives a
 * pinned header: it reports whether the header is visible, pushed up or gone, and fills it with
 * the titles of the section at a position. Both lists must be set before the sections are built,
 * both in the constructor and in setData.
 */
package com.galdarix.salesassistant.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.galdarix.salesassistant.R;
import com.galdarix.salesassistant.entity.PhotoscopePurchaseInfoEntity;
import com.galdarix.salesassistant.entity.PhotoscopeServiceInfoEntity;
import com.galdarix.salesassistant.view.HeadListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PhotoscopeTradeInfoAdapter extends BaseAdapter implements SectionIndexer,
		HeadListView.HeaderAdapter, AbsListView.OnScrollListener{

    private Context context;
    private List<PhotoscopePurchaseInfoEntity> purchaseInfoList;
    private List<PhotoscopeServiceInfoEntity> serviceInfoList;

	/**
	 * Both lists must be non-null, because initDateHead calls size on each. The fields are
	 * assigned first, since initDateHead reads them through getCount.
	 */
	public PhotoscopeTradeInfoAdapter(Context context, List<PhotoscopePurchaseInfoEntity> purchaseInfoList,List<PhotoscopeServiceInfoEntity> serviceInfoList) {
		this.context = context;
		this.purchaseInfoList = purchaseInfoList;
		this.serviceInfoList = serviceInfoList;
		initDateHead();
	}
	/**
	 * Rebuilds mSections and mPositions for the new lists; both must be non-null. It does not
	 * notify the list.
	 */
	public void setData(List<PhotoscopePurchaseInfoEntity> purchaseInfoList,List<PhotoscopeServiceInfoEntity> serviceInfoList) {
        this.purchaseInfoList = purchaseInfoList;
        this.serviceInfoList = serviceInfoList;
        initDateHead();
    }
	/**
	 * Each entry holds four titles: the block heading, then the three column headings. Entry i
	 * belongs to the section that starts at mPositions entry i.
	 */
	private List<String[]> mSections;
	/**
	 * Holds starting positions in ascending order. getSectionForPosition binary-searches this
	 * list, so the order must hold.
	 */
	private List<Integer> mPositions;
	/**
	 * listview标题内容
	 * */
	private void initDateHead() {
		mSections = new ArrayList<String[]>();
		mPositions = new ArrayList<Integer>();
		String[] tradeInfoTitles = {"购买过的海尔家电", "产品", "产品型号", "购买日期"};
		String[] ServiceInfoTitles = {"家电服务信息", "产品类别", "服务日期", "服务状态"};
		// With both lists set, count is the purchase size plus the service size.
		int count = getCount();
		//有购买信息，无服务，只显示购买信息标题
		if(serviceInfoList.size()==0&&purchaseInfoList.size()!=0){
			// The loop adds only when i is 0, so this case yields a single section, starting at 0.
			for (int i = 0; i < count; i++) {
				if(i==0){
					mSections.add(tradeInfoTitles);
					mPositions.add(i);
				}	    
			}
		}
		//有服务，无购买，只显示服务信息标题
		if(serviceInfoList.size()!=0&&purchaseInfoList.size()==0){
			for (int i = 0; i < count; i++) {
				if(i==0){
					mSections.add(ServiceInfoTitles);
					mPositions.add(i);
				} 
			}
		}
		// With 3 purchases and 2 services, count is 5 and the loop adds the purchase titles at 0
		// and the service titles at 3, giving mPositions [0, 3]. With both lists empty, no section
		// is added.
		if(serviceInfoList.size()!=0&&purchaseInfoList.size()!=0){
			for (int i = 0; i < count; i++) {
				if(i==0){
					mSections.add(tradeInfoTitles);
					mPositions.add(i);
				}else if(i==purchaseInfoList.size()){
					mSections.add(ServiceInfoTitles);
					mPositions.add(i);
				}	    
			}
		}
	}

    @Override
    public int getCount() {
         int count=0;
        // A null list adds nothing to the count, and when both lists are null the count stays 0.
        if(purchaseInfoList==null&&serviceInfoList!=null){
            count=serviceInfoList.size();
        }else if(purchaseInfoList!=null&&serviceInfoList==null){
            count=purchaseInfoList.size();
        }else if(purchaseInfoList!=null&&serviceInfoList!=null){
            count=purchaseInfoList.size()+serviceInfoList.size();
        }else if(purchaseInfoList!=null&&serviceInfoList!=null){
            count=0;
        }
         return count;
    }

    @Override
    public Object getItem(int position) {
        // Positions below the purchase size index purchases, and the rest index services shifted
        // by that size: with 3 purchases, position 4 gives service entry 1. The purchase list must
        // be non-null.
        return position<purchaseInfoList.size()? purchaseInfoList.get(position):serviceInfoList.get(position-purchaseInfoList.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.e("position",String.valueOf(position));
        ViewHolder viewhour;
        if (convertView == null || convertView.getTag() == null) {
            viewhour = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ps_tradeinfo, null);
            viewhour.tv_pstradeinfo_name = (TextView) convertView.findViewById(R.id.tv_pstradeinfo_name);
            viewhour.tv_pstradeinfo_model = (TextView) convertView.findViewById(R.id.tv_pstradeinfo_model);
            viewhour.tv_pstradeinfo_time = (TextView) convertView.findViewById(R.id.tv_pstradeinfo_time);
            viewhour.layout_list_section=(LinearLayout) convertView.findViewById(R.id.layout_list_section);
            viewhour.tv_tradeinfo_mainhead=(TextView) convertView.findViewById(R.id.tv_tradeinfo_mainhead);
            viewhour.tv_tradeinfo_name= (TextView) convertView.findViewById(R.id.tv_tradeinfo_name);
            viewhour.tv_tradeinfo_model = (TextView) convertView.findViewById(R.id.tv_tradeinfo_model);
            viewhour.tv_tradeinfo_time = (TextView) convertView.findViewById(R.id.tv_tradeinfo_time);
            convertView.setTag(viewhour);
        } else {
            viewhour = (ViewHolder) convertView.getTag();
        }
        // Any exception while binding is logged, and the row is returned with whatever was set
        // before it.
        try{
        	//购买列表
        	if(purchaseInfoList!=null&&purchaseInfoList.size()>0&&position<purchaseInfoList.size()){
        		int section = getSectionForPosition(position);
            	// Only a section's first position shows the inline header. All other rows hide it,
            	// which also clears a header left on a reused view.
            	if(getPositionForSection(section)== position){
            		Log.e("section", String.valueOf(section));
            		Log.e("position1", String.valueOf(position));
            		viewhour.layout_list_section.setVisibility(View.VISIBLE);
            		// Purchase rows use entry 0, because when purchases exist their section is
            		// always the first.
            		viewhour.tv_tradeinfo_mainhead.setText(mSections.get(0)[0]);
            		viewhour.tv_tradeinfo_name.setText(mSections.get(0)[1]);
            		viewhour.tv_tradeinfo_model.setText(mSections.get(0)[2]);
            		viewhour.tv_tradeinfo_time.setText(mSections.get(0)[3]);
            	}else{
            		viewhour.layout_list_section.setVisibility(View.GONE);
            	}
        		String prodcategory=purchaseInfoList.get(position).getProdcategory()==null?"":purchaseInfoList.get(position).getProdcategory();
            	String productcode=purchaseInfoList.get(position).getProductcode()==null?"":purchaseInfoList.get(position).getProductcode();
            	String date=purchaseInfoList.get(position).getBuydate()==null?"":purchaseInfoList.get(position).getBuydate();
            	//去掉时间中的时分秒
            	if(date.length()>0){
            		// Keeps only the text before the first space, dropping a time of day that
            		// follows the date.
            		date=date.split(" ").length>1?date.split(" ")[0]:date;
            	}
        		viewhour.tv_pstradeinfo_name.setText(prodcategory);
        		viewhour.tv_pstradeinfo_model.setText(productcode);
        		viewhour.tv_pstradeinfo_time.setText(date);
        	}
        	//服务列表
        	if(serviceInfoList!=null&&serviceInfoList.size()>0){
        		// index is negative for purchase rows, but it is used only past the check below,
        		// where position is at least the purchase size.
        		int index=position-purchaseInfoList.size();
    			if(position>=purchaseInfoList.size()&&position<getCount()){
    				Log.e("position12", String.valueOf(position));
    				int section = getSectionForPosition(position);
                	if(getPositionForSection(section)== position){
                		String[] strs=null;
                		// With no purchases the service section is the only one, entry 0;
                		// otherwise it is entry 1.
                		if(serviceInfoList.size()!=0&&purchaseInfoList.size()==0){
                			strs=mSections.get(0);
                		}else{
                			strs=mSections.get(1);
                		}
                		viewhour.layout_list_section.setVisibility(View.VISIBLE);
                		viewhour.tv_tradeinfo_mainhead.setText(strs[0]);
                		viewhour.tv_tradeinfo_name.setText(strs[1]);
                		viewhour.tv_tradeinfo_model.setText(strs[2]);
                		viewhour.tv_tradeinfo_time.setText(strs[3]);
                	}else{
                		viewhour.layout_list_section.setVisibility(View.GONE);
                	}
                	String category=serviceInfoList.get(index).getProdcategory()==null?"":serviceInfoList.get(index).getProdcategory();
                	String productcode=serviceInfoList.get(index).getProductcode()==null?"":serviceInfoList.get(index).getProductcode();
                	String date=serviceInfoList.get(index).getServicedate()==null?"":serviceInfoList.get(index).getServicedate();
                	String status=serviceInfoList.get(index).getServicestatus()==null?"":serviceInfoList.get(index).getServicestatus();
                	//去掉时间中的时分秒
                	if(date.length()>0){
                		date=date.split(" ").length>1?date.split(" ")[0]:date;
                	}
    				viewhour.tv_pstradeinfo_name.setText(category);
            		// Service rows put the date in the second column and the status in the third,
            		// matching the service titles: category, date, status.
            		viewhour.tv_pstradeinfo_model.setText(date);
            		viewhour.tv_pstradeinfo_time.setText(status);
                	index+=1;
               }
        	}
        }catch(Exception e){
        	Log.e("PhotoscopeTradeInfoAdapter",e.getMessage()+"|"+e.getCause());
        }
        return convertView;
    }
    class ViewHolder{
        private TextView tv_pstradeinfo_name;
        private TextView tv_pstradeinfo_model;
        private TextView tv_pstradeinfo_time;

        private LinearLayout layout_list_section;
        private TextView tv_tradeinfo_mainhead;
        private TextView tv_tradeinfo_name;
        private TextView tv_tradeinfo_model;
        private TextView tv_tradeinfo_time;
    }
    
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only a HeadListView can reposition the pinned header, so other list views are ignored.
		if(view instanceof HeadListView){
			((HeadListView)view).configureHeaderView(firstVisibleItem);		
		}
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	@Override
	public int getHeaderState(int position) {
		// Positions outside the list hide the pinned header.
		final int count = getCount();
		if(position>=0&&position<count){
			final int sectionPosition = getSectionForPosition(position);
			// With mPositions [0, 3] and five rows, position 2 pushes the header up, and positions
			// 0, 1, 3 and 4 keep it visible. In the last section the next lookup gives -1, so the
			// header stays visible.
			final int nextSectionPosition = getPositionForSection(sectionPosition+1);
			if(nextSectionPosition!=-1&&position==nextSectionPosition-1){
				return PINNED_HEADER_PUSHED_UP;
			}
			return PINNED_HEADER_VISIBLE;
		}else{
			return PINNED_HEADER_GONE;
		}
	}
	@Override
	public void configureHeader(View header, int position, int alpha) {
        // The titles come from the section holding the position, so the header switches to the
        // service titles once the service block reaches the top. The position must lie within the
        // list, since a section of -1 cannot index mSections.
        final int section = getSectionForPosition(position);
        if(section==0){
        	 //列表项目标题，依次为主标题、产品名称、型号、购买日期
            ((TextView) header.findViewById(R.id.tv_tradeinfo_mainhead)).setText(mSections.get(section)[0]);
            ((TextView) header.findViewById(R.id.tv_tradeinfo_name)).setText(mSections.get(section)[1]);
            ((TextView) header.findViewById(R.id.tv_tradeinfo_model)).setText(mSections.get(section)[2]);
            ((TextView) header.findViewById(R.id.tv_tradeinfo_time)).setText(mSections.get(section)[3]);
        }else{
        	//列表项目标题，依次为服务标题、产品类别、服务日期、服务状态
    		((TextView) header.findViewById(R.id.tv_tradeinfo_mainhead)).setText(mSections.get(section)[0]);
            ((TextView) header.findViewById(R.id.tv_tradeinfo_name)).setText(mSections.get(section)[1]);
            ((TextView) header.findViewById(R.id.tv_tradeinfo_model)).setText(mSections.get(section)[2]);
            ((TextView) header.findViewById(R.id.tv_tradeinfo_time)).setText(mSections.get(section)[3]);
        }
	}

	@Override
	public Object[] getSections() {
		// Each element returned is a four-title String array, not a single label.
		return mSections.toArray();
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// Returning -1 past the last section lets getHeaderState tell that no further section
		// follows.
		if (sectionIndex < 0 || sectionIndex >= mPositions.size()) {
             return -1;
         }
         return mPositions.get(sectionIndex);
	}

	@Override
	public int getSectionForPosition(int position) {
		int pos = position;
        if (pos < 0 || pos >= getCount()) {
            return -1;
        }
        // The boxed positions are searched as objects. An exact hit gives the section itself, and
        // a miss returns minus the insertion point minus one, so -index - 2 is the section that
        // starts before pos. With mPositions [0, 3], pos 4 has insertion point 2, search result -3
        // and section 1; pos 2 gives -2 and section 0.
        int index = Arrays.binarySearch(mPositions.toArray(), Integer.valueOf(pos));
        return index >= 0 ? index : -index - 2;
	}
}
