/*
 * Feeds a ListView with GrogShopForOfficeForCaseVO case entries, each row showing a title and a
 * logo image loaded by BitmapUtils. Recycled rows reuse a ViewHolder kept in the view's tag.
 * addAll grows the caller's list in place and redraws. A row click passes its item to the listener
 * set through setOnGrogshopForOfficeAdapterListener, which must be set first because the handler
 * calls it without a null check.
 */
package com.solvinix.sweet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvinix.sweet.R;
import com.solvinix.sweet.vo.GrogShopForOfficeForCaseVO;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 案例集锦的Adapter
 */
public class GrogshopForOfficeForCaseAdapter extends BaseAdapter {

	/**
	 * This field is reassigned on each getView to the holder of the row being filled.
	 */
	private ViewHolder viewHolder = null;
	private List<GrogShopForOfficeForCaseVO> list;

	private Context context;

	public GrogshopForOfficeForCaseAdapter(Context context, List<GrogShopForOfficeForCaseVO> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public GrogShopForOfficeForCaseVO getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GrogShopForOfficeForCaseVO grogShopForOfficeForCaseVO = list.get(position);
		if (convertView == null) {
			// Rows are inflated only when no recycled view is offered.
			convertView = View.inflate(context, R.layout.grogshop_office_case_list_item, null);
			viewHolder = new ViewHolder();
			// 图片
			viewHolder.case_list_item_iv = (ImageView) convertView.findViewById(R.id.case_list_item_iv);
			// 名称
			viewHolder.case_list_item_tv_name = (TextView) convertView.findViewById(R.id.case_list_item_tv_name);
			// The tag carries the holder so reused views skip the lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.case_list_item_tv_name.setText(grogShopForOfficeForCaseVO.getTitle());
		
		// A BitmapUtils is made on each call and loads getLogo_url into the row image.
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		// 加载图片
		bitmapUtils.display(viewHolder.case_list_item_iv, grogShopForOfficeForCaseVO.getLogo_url());
		
		// Rebinding replaces the listener, so a recycled row reports its current item.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onGrogshopForOfficeAdapterListener.itemClick(grogShopForOfficeForCaseVO);
			}
		});
		
		return convertView;
	}
	
	public void addAll(List<GrogShopForOfficeForCaseVO> datas) {
        // Appends the new entries and redraws all rows.
        int startIndex = list.size();
        list.addAll(startIndex, datas);
        notifyDataSetChanged();
    }
	
	class ViewHolder {
		// 图片
		ImageView case_list_item_iv;
		// 名称
		TextView case_list_item_tv_name;
	}
	
	/**
	 * Must be set before any click, because the handler calls it directly.
	 */
	private OnGrogshopForOfficeAdapterListener onGrogshopForOfficeAdapterListener;
	
	public void setOnGrogshopForOfficeAdapterListener(OnGrogshopForOfficeAdapterListener onGrogshopForOfficeAdapterListener) {
		this.onGrogshopForOfficeAdapterListener = onGrogshopForOfficeAdapterListener;
	}
	
	public interface OnGrogshopForOfficeAdapterListener {
		public void itemClick(GrogShopForOfficeForCaseVO grogShopForOfficeForCaseVO);
	}
	
}
