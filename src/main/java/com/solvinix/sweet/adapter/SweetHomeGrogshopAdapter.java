/*
 * Feeds hotel entries into a ListView using the BaseAdapter row-recycling pattern. getView
 * inflates a row only when no recycled view is offered, caches the row's child views in a
 * ViewHolder stored as its tag, and then fills in the logo, name, type, area, favourite count and
 * table range from the entry. A single listener receives row taps, and addAll appends a batch and
 * then refreshes the whole list.
 */
package com.solvinix.sweet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvinix.sweet.R;
import com.solvinix.sweet.vo.MerChantForHotelVO;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class SweetHomeGrogshopAdapter extends BaseAdapter {
	private List<MerChantForHotelVO> list;
	private Context context;
	/**
	 * Reassigned on every getView call, either to a new holder or to the one tagged on the
	 * recycled row, and read only within that same call.
	 */
	private ViewHolder viewHolder = null;
    /**
     * Row clicks call this listener without checking for null, so it must be set before any row
     * can be tapped.
     */
    private OnSweetHomeGrogshopAdapterListener onSweetHomeGrogshopAdapterListener;

    public void setOnSweetHomeGrogshopAdapterListener(OnSweetHomeGrogshopAdapterListener onSweetHomeGrogshopAdapterListener) {
        this.onSweetHomeGrogshopAdapterListener = onSweetHomeGrogshopAdapterListener;
    }

    public interface OnSweetHomeGrogshopAdapterListener{
        void itemClick(MerChantForHotelVO  merChantForHotelVO);
    }

	public  SweetHomeGrogshopAdapter(Context context,List<MerChantForHotelVO> list){
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MerChantForHotelVO getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the index, so it does not stay with an entry when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MerChantForHotelVO merChantForHotelVO = list.get(position);
		// A null convertView means no view can be recycled: inflate a row, find its children once
		// and tag the holder; otherwise the tag set by an earlier call returns the same views.
		if(convertView == null){
			convertView = View.inflate(context, R.layout.sweet_home_grogshop_grogshop_listview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.sweet_home_grogshop_listview_item_iv =  (ImageView) convertView.findViewById(R.id.sweet_home_grogshop_listview_item_iv);
			viewHolder.sweet_home_grogshop_listview_item_tv_grogname =  (TextView) convertView.findViewById(R.id.sweet_home_grogshop_listview_item_tv_grogname);
			viewHolder.sweet_home_grogshop_listview_item_tv_sun =  (TextView) convertView.findViewById(R.id.sweet_home_grogshop_listview_item_tv_sun);
			viewHolder.sweet_home_grogshop_listview_item_tv_desknum =  (TextView) convertView.findViewById(R.id.sweet_home_grogshop_listview_item_tv_desknum);
            viewHolder.sweet_home_grogshop_listview_item_collectnum =  (TextView) convertView.findViewById(R.id.sweet_home_grogshop_listview_item_collectnum);
			viewHolder.sweet_home_grogshop_listview_item_tv_adress =  (TextView) convertView.findViewById(R.id.sweet_home_grogshop_listview_item_tv_adress);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		//显示图片
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		bitmapUtils.display(viewHolder.sweet_home_grogshop_listview_item_iv, merChantForHotelVO.getLogo_url());
        //显示酒店名称
		viewHolder.sweet_home_grogshop_listview_item_tv_grogname.setText(merChantForHotelVO.getHotel_name());
        //显示类型
		viewHolder.sweet_home_grogshop_listview_item_tv_sun.setText(merChantForHotelVO.getType_name());
        //显示地址
		viewHolder.sweet_home_grogshop_listview_item_tv_adress.setText(merChantForHotelVO.getArea());
        //显示收藏人数
        viewHolder.sweet_home_grogshop_listview_item_collectnum.setText("收藏:"+merChantForHotelVO.getCollect_count());
        //显示桌数
		if("10".equals(merChantForHotelVO.getMax_scale())){
			// The table text depends on max_scale: "10" and "0" each map to a fixed label, and any
			// other value shows min and max joined by a tilde, so min "20" with max "30" gives
			// 20~30.
			viewHolder.sweet_home_grogshop_listview_item_tv_desknum.setText("桌数:10以下");
		}else if("0".equals(merChantForHotelVO.getMax_scale())){
			viewHolder.sweet_home_grogshop_listview_item_tv_desknum.setText("桌数:50以上");
		}else{
			viewHolder.sweet_home_grogshop_listview_item_tv_desknum.setText("桌数:"+merChantForHotelVO.getMin_scale()+"~"+merChantForHotelVO.getMax_scale());
		}
        // The listener is replaced on every call so that a recycled row reports the entry it now
        // shows, captured through the final local.
        convertView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                onSweetHomeGrogshopAdapterListener.itemClick(merChantForHotelVO);
            }
        });

		return convertView;
	}
	
	class ViewHolder {
		ImageView sweet_home_grogshop_listview_item_iv;
		TextView sweet_home_grogshop_listview_item_tv_grogname;
		TextView sweet_home_grogshop_listview_item_tv_sun;
		TextView sweet_home_grogshop_listview_item_tv_desknum;
        TextView sweet_home_grogshop_listview_item_collectnum;
		TextView sweet_home_grogshop_listview_item_tv_adress;
	}

	public void addAll(List<MerChantForHotelVO> lists){
		int start = list.size();
		list.addAll(start, lists);
		// BaseAdapter has no range notifications, so the whole list is redrawn; with 6 entries and
		// 4 new, the list ends with 10.
		notifyDataSetChanged();
	}
}
