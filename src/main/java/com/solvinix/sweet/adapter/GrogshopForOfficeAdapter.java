/*
 * Feeds a ListView with GrogShopForHallVO hall entries. getView reuses recycled rows through a
 * ViewHolder kept in the view's tag, then fills the image, name, floor, size and up to three tag
 * labels. The list passed to the constructor is kept and grown in place by addAll, which redraws
 * the whole list. A row click passes its item to the listener given to
 * setOnGrogshopForOfficeAdapterListener. The click handler calls that listener with no null check,
 * so a listener must be set before rows can be tapped.
 */
package com.solvinix.sweet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvinix.sweet.R;
import com.solvinix.sweet.vo.GrogShopForHallForTagVO;
import com.solvinix.sweet.vo.GrogShopForHallVO;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 大厅的Adapter
 */
public class GrogshopForOfficeAdapter extends BaseAdapter {

	/**
	 * This is a field, not a local, and every getView reassigns it to the holder of the row being
	 * filled.
	 */
	private ViewHolder viewHolder = null;
	private List<GrogShopForHallVO> list;

	private Context context;

	public GrogshopForOfficeAdapter(Context context, List<GrogShopForHallVO> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public GrogShopForHallVO getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply its position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GrogShopForHallVO grogShopForHallVO = list.get(position);
		if (convertView == null) {
			// A row is inflated only when ListView offers no recycled view; the null root means
			// the ListView supplies the layout params.
			convertView = View.inflate(context, R.layout.grogshop_office_list_item, null);
			viewHolder = new ViewHolder();
			// 图片
			viewHolder.grogshop_office_list_item_iv = (ImageView) convertView.findViewById(R.id.grogshop_office_list_item_iv);
			// 名称
			viewHolder.grogshop_office_list_item_tv_name = (TextView) convertView.findViewById(R.id.grogshop_office_list_item_tv_name);
			// 楼层
			viewHolder.grogshop_office_list_item_tv_floor = (TextView) convertView.findViewById(R.id.grogshop_office_list_item_tv_floor);
			// 大小
			viewHolder.grogshop_office_list_item_tv_size = (TextView) convertView.findViewById(R.id.grogshop_office_list_item_tv_size);
			// 标签分别三个
			viewHolder.grogshop_office_list_item_label_two = (TextView) convertView.findViewById(R.id.grogshop_office_list_item_label_two);
			viewHolder.grogshop_office_list_item_label_one = (TextView) convertView.findViewById(R.id.grogshop_office_list_item_label_one);
			viewHolder.grogshop_office_list_item_label_three = (TextView) convertView.findViewById(R.id.grogshop_office_list_item_label_three);
			// Storing the holder in the tag lets recycled views skip the findViewById calls on
			// later passes.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		// 加载图片
		bitmapUtils.display(viewHolder.grogshop_office_list_item_iv, grogShopForHallVO.getLogo_url());
		
		viewHolder.grogshop_office_list_item_tv_name.setText(grogShopForHallVO.getHall_name());
		// For example, floor 3 shows "楼层：3F".
		viewHolder.grogshop_office_list_item_tv_floor.setText("楼层：" + grogShopForHallVO.getFloor() + "F");
		// The three dimensions are joined with "*", e.g. 10, 8 and 4 show "大小：10*8*4m³".
		viewHolder.grogshop_office_list_item_tv_size.setText("大小：" + grogShopForHallVO.getLength() + "*" + grogShopForHallVO.getWide() + "*" + grogShopForHallVO.getHigh() + "m³");
		
		// Every branch sets all three label visibilities, because a recycled row may still show
		// labels left over from its previous item; with 2 tags, labels one and two show and three
		// is hidden.
		List<GrogShopForHallForTagVO> tags = grogShopForHallVO.getTags();
		if (null != tags) {
			if (1 == tags.size()) {
				viewHolder.grogshop_office_list_item_label_one.setVisibility(View.VISIBLE);
				viewHolder.grogshop_office_list_item_label_two.setVisibility(View.GONE);
				viewHolder.grogshop_office_list_item_label_three.setVisibility(View.GONE);
				viewHolder.grogshop_office_list_item_label_one.setText(tags.get(0).getName());
			} else if (2 == tags.size()) {
				viewHolder.grogshop_office_list_item_label_one.setVisibility(View.VISIBLE);
				viewHolder.grogshop_office_list_item_label_two.setVisibility(View.VISIBLE);
				viewHolder.grogshop_office_list_item_label_three.setVisibility(View.GONE);
				viewHolder.grogshop_office_list_item_label_one.setText(tags.get(0).getName());
				viewHolder.grogshop_office_list_item_label_two.setText(tags.get(1).getName());
			} else if (3 == tags.size()) {
				viewHolder.grogshop_office_list_item_label_one.setVisibility(View.VISIBLE);
				viewHolder.grogshop_office_list_item_label_two.setVisibility(View.VISIBLE);
				viewHolder.grogshop_office_list_item_label_three.setVisibility(View.VISIBLE);
				viewHolder.grogshop_office_list_item_label_one.setText(tags.get(0).getName());
				viewHolder.grogshop_office_list_item_label_two.setText(tags.get(1).getName());
				viewHolder.grogshop_office_list_item_label_three.setText(tags.get(2).getName());
			} else {
				viewHolder.grogshop_office_list_item_label_one.setVisibility(View.GONE);
				viewHolder.grogshop_office_list_item_label_two.setVisibility(View.GONE);
				viewHolder.grogshop_office_list_item_label_three.setVisibility(View.GONE);
			}
		} else {
			viewHolder.grogshop_office_list_item_label_one.setVisibility(View.GONE);
			viewHolder.grogshop_office_list_item_label_two.setVisibility(View.GONE);
			viewHolder.grogshop_office_list_item_label_three.setVisibility(View.GONE);
		}
		
		// A new listener is attached on each bind, replacing the one a recycled view had for its
		// old item.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onGrogshopForOfficeAdapterListener.itemClick(grogShopForHallVO);
			}
		});
		
		return convertView;
	}
	
	public void addAll(List<GrogShopForHallVO> datas) {
        // Appends at the end and then redraws everything, because BaseAdapter has no range
        // notifications.
        int startIndex = list.size();
        list.addAll(startIndex, datas);
        notifyDataSetChanged();
    }
	
	/**
	 * Caches the child views of one row.
	 */
	class ViewHolder {
		// 图片
		ImageView grogshop_office_list_item_iv;
		// 名称
		TextView grogshop_office_list_item_tv_name;
		// 楼层
		TextView grogshop_office_list_item_tv_floor;
		// 大小
		TextView grogshop_office_list_item_tv_size;
		// 标签分别为三个
		TextView grogshop_office_list_item_label_one;
		TextView grogshop_office_list_item_label_two;
		TextView grogshop_office_list_item_label_three;
	}
	
	/**
	 * Must be set before any row click, because the click handler calls it directly.
	 */
	private OnGrogshopForOfficeAdapterListener onGrogshopForOfficeAdapterListener;
	
	public void setOnGrogshopForOfficeAdapterListener(OnGrogshopForOfficeAdapterListener onGrogshopForOfficeAdapterListener) {
		this.onGrogshopForOfficeAdapterListener = onGrogshopForOfficeAdapterListener;
	}
	
	/**
	 * Callback that receives the hall entry of the clicked row.
	 */
	public interface OnGrogshopForOfficeAdapterListener {
		public void itemClick(GrogShopForHallVO grogShopForHallVO);
	}
	
}
