/*
 * Shows entries in a RecyclerView, each row holding a face image loaded with xUtils BitmapUtils
 * and a name, and reports taps on a row's root view to an optional listener. Rows are inflated in
 * onCreateViewHolder, their views are found once in ViewHolder, and onBindViewHolder fills them.
 * The list passed to the constructor is shared with the caller; add, insert, remove, clear and
 * addAll edit it and then send the matching item notification.
 */
package com.solvinix.sweet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvinix.sweet.R;
import com.solvinix.sweet.vo.MerChantForIntelligentVO;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class SweetHomeGrogshopIntelligentAdatepter extends RecyclerView.Adapter {
	private Context  context;
	private List<MerChantForIntelligentVO> list;
    /**
     * May stay null; the click handler checks it before calling.
     */
    private OnRecyclerViewListener onRecyclerViewListener;

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    public interface OnRecyclerViewListener {
        void onItemClick(MerChantForIntelligentVO merChantForIntelligentVO);
    }

	public SweetHomeGrogshopIntelligentAdatepter(Context context,List<MerChantForIntelligentVO> list) {
		this.context = context;
		this.list = list;
	}

	@Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies the layout params.
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sweet_home_grogshop_intelligent_gridview_item, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

	@Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		ViewHolder holder = (ViewHolder) viewHolder;
		holder.position = i;
		// Declared final so the click listener, set again on each bind, captures the entry this
		// recycled holder currently shows.
		final MerChantForIntelligentVO merChantForIntelligentVO = list.get(i);
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		bitmapUtils.display(holder.sweet_home_grogshop_intelligent_gridview_iv, merChantForIntelligentVO.getFace());
		holder.sweet_home_grogshop_intelligent_gridview_tv_name.setText(merChantForIntelligentVO.getUname());

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerViewListener != null) {
                    onRecyclerViewListener.onItemClick(merChantForIntelligentVO);
                }
            }
        });
    }
	
	@Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
    	public int position;
    	public ImageView sweet_home_grogshop_intelligent_gridview_iv;
    	public TextView sweet_home_grogshop_intelligent_gridview_tv_name;
        public View rootView;

    	public ViewHolder(View itemView) {
    		super(itemView);
            sweet_home_grogshop_intelligent_gridview_iv = (ImageView) itemView.findViewById(R.id.sweet_home_grogshop_intelligent_gridview_iv);
            sweet_home_grogshop_intelligent_gridview_tv_name = (TextView) itemView.findViewById(R.id.sweet_home_grogshop_intelligent_gridview_tv_name);
            // Clicks are taken from this child found by id, not from the whole itemView.
            rootView = itemView.findViewById(R.id.rela_sweet_home_grogshop_intelligent_rootview);
    	}
    }

    /**
	 * 添加一个元素
	 * @param data
	 */
	public void add(MerChantForIntelligentVO data) {
        // Appends at the current size: with 3 entries, the new one goes to index 3.
        insert(data, list.size());
    }

    public void insert(MerChantForIntelligentVO data, int position) {
        list.add(position,data);
        notifyItemInserted(position);
    }
    /**
	 * 删除一个元素 
	 * @param position
	 */
	public void remove(int position) {
        // An out-of-range position throws from List.remove before any notification is sent.
        list.remove(position);
        notifyItemRemoved(position);
    }  
     
    public void clear() {  
        // The size is saved before clearing, since clear leaves it at 0 and the removed range
        // would then be empty.
        int size = list.size();  
        list.clear();  
       notifyItemRangeRemoved(0, size);
   } 
    
    public void addAll(List<MerChantForIntelligentVO> lists){
		// With 8 entries and 2 new, indexes 8 and 9 are filled and announced as range (8, 2); an
		// empty batch announces nothing new.
		int start = list.size();
		list.addAll(start, lists);
	    notifyItemRangeInserted(start,lists.size());
	}
}
