/*
 * Shows MerChantForHotelVO entries in a RecyclerView, with one row per item built from
 * activity_grogshop_listview_item. Each row shows the logo, hotel name, type, area, collect count
 * and a table-count label. Rows are backed by the list passed to the constructor, which the
 * adapter changes in place through add, insert, remove, clear and addAll. Each of those methods
 * changes the list first and then sends the matching RecyclerView notify call, so positions on
 * screen stay in step with the data. A tap on a row's root view hands the bound item to the
 * optional OnRecyclerViewListener.
 */
package com.solvinix.sweet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvinix.sweet.R;
import com.solvinix.sweet.vo.MerChantForHotelVO;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 网点的Adapter
 */
public class GrogShopDetailsAdapter extends RecyclerView.Adapter {
	
	private Context context;  
	/**
	 * This is the caller's list, kept by reference, so every mutator below changes the same list
	 * the caller holds.
	 */
	private List<MerChantForHotelVO> list;

	/**
	 * May stay null, in which case row taps do nothing (see the check in the click handler).
	 */
	private OnRecyclerViewListener onRecyclerViewListener;  
	
	public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {  
        this.onRecyclerViewListener = onRecyclerViewListener;  
    }  
  
    /**
     * Callback that receives the item bound to the tapped row.
     */
    public interface OnRecyclerViewListener {  
        void onItemClick(MerChantForHotelVO merchantHotel);  
    }  
    
    public GrogShopDetailsAdapter(Context context, List<MerChantForHotelVO> list) {  
        this.context = context;
        this.list = list;
    }  
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Passing parent with attachToRoot false lets the item take its layout params from the
		// RecyclerView while the RecyclerView does the attaching itself.
		View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_grogshop_listview_item, parent, false);
        CandyViewHolder holder = new CandyViewHolder(v);  
        return holder;  
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		final CandyViewHolder holder = (CandyViewHolder) viewHolder;
		holder.position = position;
        // list.get throws if the list was changed behind the adapter's back without a notify call,
        // since position then no longer matches its size.
        final MerChantForHotelVO merChantForHotelVO = list.get(position);
        
        // A new BitmapUtils is made on every bind and loads the logo from getLogo_url into the
        // row's image view.
        BitmapUtils bitmapUtils = new BitmapUtils(context);
		// 加载图片
		bitmapUtils.display(holder.sweet_home_grogshop_listview_item_iv, merChantForHotelVO.getLogo_url());
		holder.sweet_home_grogshop_listview_item_tv_grogname.setText(merChantForHotelVO.getHotel_name());
		holder.sweet_home_grogshop_listview_item_tv_sun.setText(merChantForHotelVO.getType_name());
		holder.sweet_home_grogshop_listview_item_tv_adress.setText(merChantForHotelVO.getArea());
		holder.sweet_home_grogshop_listview_item_collectnum.setText("收藏:" + merChantForHotelVO.getCollect_count());
		// The label is picked by comparing max_scale as a string: "10" shows "桌数:10以下", "0" shows
		// "桌数:50以上", and anything else shows min~max, e.g. min "20", max "30" gives "桌数:20~30";
		// the literal-first equals means a null max_scale falls to the last branch.
		if("10".equals(merChantForHotelVO.getMax_scale())) {
			holder.sweet_home_grogshop_listview_item_tv_desknum.setText("桌数:" + "10以下");
		} else if("0".equals(merChantForHotelVO.getMax_scale())) {
			holder.sweet_home_grogshop_listview_item_tv_desknum.setText("桌数:" + "50以上");
		} else {
			holder.sweet_home_grogshop_listview_item_tv_desknum.setText("桌数:" + merChantForHotelVO.getMin_scale() + "~" + merChantForHotelVO.getMax_scale());
		}
		
		// The listener field is read at click time, so a listener set after binding still gets
		// taps; the item passed is the one captured when this row was bound.
		holder.rootView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (onRecyclerViewListener != null) {  
			        onRecyclerViewListener.onItemClick(merChantForHotelVO);  
			    }  
			}
		});
		
	}

	@Override
	public int getItemCount() {
		return list.size();
	}
	
	public void add(MerChantForHotelVO hotelVO) {  
        // Inserting at the current size appends the item, e.g. with 4 items it goes to index 4.
        insert(hotelVO, list.size());  
    }  
  
    /**
     * position must be between 0 and size inclusive; otherwise list.add throws before any notify
     * is sent.
     */
    public void insert(MerChantForHotelVO hotelVO, int position) {  
        list.add(position, hotelVO);  
        notifyItemInserted(position);  
    }  
  
    public void remove(int position) {  
        // The list is changed before notifying, because RecyclerView reads the new data when it
        // handles the removal.
        list.remove(position);  
        notifyItemRemoved(position);  
    }  
  
    public void clear() {  
        // The size is taken before clear, since afterwards it would be 0 and the range notify
        // would cover no rows.
        int size = list.size();  
        list.clear();  
        notifyItemRangeRemoved(0, size);  
    }  
  
    public void addAll(List<MerChantForHotelVO> datas) {
        // New items start at the old size, e.g. 5 items plus 3 new ones notifies an insert of 3
        // rows from index 5; an empty datas notifies 0 rows.
        int startIndex = list.size();
        list.addAll(startIndex, datas);
        notifyItemRangeInserted(startIndex, datas.size());
    }  
	
	/**
	 * Caches each row's child views so the findViewById lookups run only once per inflated row.
	 */
	class CandyViewHolder extends RecyclerView.ViewHolder {
        
        public int position;
        public ImageView sweet_home_grogshop_listview_item_iv;
		public TextView sweet_home_grogshop_listview_item_tv_grogname;
		public TextView sweet_home_grogshop_listview_item_tv_sun;
		public TextView sweet_home_grogshop_listview_item_tv_desknum;
		public TextView sweet_home_grogshop_listview_item_collectnum;
		public TextView sweet_home_grogshop_listview_item_tv_adress;
		
		public RelativeLayout rootView;
        
        public CandyViewHolder(View itemView) {  
            super(itemView); 
            sweet_home_grogshop_listview_item_iv = (ImageView) itemView.findViewById(R.id.sweet_home_grogshop_listview_item_iv);
            sweet_home_grogshop_listview_item_tv_grogname = (TextView) itemView.findViewById(R.id.sweet_home_grogshop_listview_item_tv_grogname);
            sweet_home_grogshop_listview_item_tv_sun = (TextView) itemView.findViewById(R.id.sweet_home_grogshop_listview_item_tv_sun);
            sweet_home_grogshop_listview_item_tv_desknum = (TextView) itemView.findViewById(R.id.sweet_home_grogshop_listview_item_tv_desknum);
            sweet_home_grogshop_listview_item_collectnum = (TextView) itemView.findViewById(R.id.sweet_home_grogshop_listview_item_collectnum);
            sweet_home_grogshop_listview_item_tv_adress = (TextView) itemView.findViewById(R.id.sweet_home_grogshop_listview_item_tv_adress);
            
            // The root is cast to RelativeLayout and is the view that receives row taps.
            rootView = (RelativeLayout) itemView.findViewById(R.id.gropshop_list_item);
        }  
    }
	
}
