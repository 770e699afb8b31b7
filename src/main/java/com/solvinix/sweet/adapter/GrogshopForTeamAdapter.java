/*
 * Feeds a ListView of GrogShopForTeamVO entries, each row showing a logo, the team name and its
 * intro. Rows are reused through a ViewHolder stored in the view's tag. addAll appends to the
 * caller's list and redraws every row. A row click passes its item to the listener from
 * setOnGrogshopForTeamAdapterListener, which must be set before rows are tapped because it is
 * called without a null check.
 */
package com.solvinix.sweet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvinix.sweet.R;
import com.solvinix.sweet.vo.GrogShopForTeamVO;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 队的Adapter
 */
public class GrogshopForTeamAdapter extends BaseAdapter {

	/**
	 * This field is reassigned on each getView to the current row's holder.
	 */
	private ViewHolder viewHolder = null;
	private List<GrogShopForTeamVO> list;

	private Context context;

	public GrogshopForTeamAdapter(Context context, List<GrogShopForTeamVO> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public GrogShopForTeamVO getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GrogShopForTeamVO grogShopForTeamVO = list.get(position);
		if (convertView == null) {
			// Rows are inflated only when no recycled view is offered; the null root leaves the
			// layout params to the ListView.
			convertView = View.inflate(context, R.layout.grogshop_team_list_item, null);
			viewHolder = new ViewHolder();
			// 图片
			viewHolder.grogshop_team_list_item_iv = (ImageView) convertView.findViewById(R.id.grogshop_team_list_item_iv);
			// 名称
			viewHolder.grogshop_team_list_item_tv_name = (TextView) convertView.findViewById(R.id.grogshop_team_list_item_tv_name);
			// 内容
			viewHolder.grogshop_team_list_item_tv_content = (TextView) convertView.findViewById(R.id.grogshop_team_list_item_tv_content);
			// Keeping the holder in the tag avoids repeating the findViewById calls when a view is
			// recycled.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// A BitmapUtils is made per call and loads getLogo_url into the row image.
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		// 加载图片
		bitmapUtils.display(viewHolder.grogshop_team_list_item_iv, grogShopForTeamVO.getLogo_url());
		
		viewHolder.grogshop_team_list_item_tv_name.setText(grogShopForTeamVO.getTeam_name());
		viewHolder.grogshop_team_list_item_tv_content.setText(grogShopForTeamVO.getIntro());
		
		// Each bind attaches a fresh listener, so a recycled row reports the item it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onGrogshopForTeamAdapterListener.itemClick(grogShopForTeamVO);
			}
		});
		
		return convertView;
	}
	
	public void addAll(List<GrogShopForTeamVO> datas) {
        // Appends after the current last item and then redraws everything.
        int startIndex = list.size();
        list.addAll(startIndex, datas);
        notifyDataSetChanged();
    }
	
	class ViewHolder {
		// 图片
		ImageView grogshop_team_list_item_iv;
		// 名称
		TextView grogshop_team_list_item_tv_name;
		// 内容
		TextView grogshop_team_list_item_tv_content;
	}
	
	/**
	 * Must be set before the first row click, since the handler calls it directly.
	 */
	private OnGrogshopForTeamAdapterListener onGrogshopForTeamAdapterListener;
	
	public void setOnGrogshopForTeamAdapterListener(OnGrogshopForTeamAdapterListener onGrogshopForTeamAdapterListener) {
		this.onGrogshopForTeamAdapterListener = onGrogshopForTeamAdapterListener;
	}
	
	/**
	 * Callback that receives the team entry of the clicked row.
	 */
	public interface OnGrogshopForTeamAdapterListener {
		public void itemClick(GrogShopForTeamVO grogShopForTeamVO);
	}
	
}
