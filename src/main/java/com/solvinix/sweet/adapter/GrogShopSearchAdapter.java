/*
 * RecyclerView adapter for hotel search results. It binds each GrogShopSearchVO to a row of logo,
 * name, type, table-count range, collection count and area, and passes the item of a tapped row to
 * the listener. The list is the caller's own reference, so addAll grows it in place and reports
 * only the appended range to the RecyclerView. Other edits to that list need their own notify
 * call.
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
import com.solvinix.sweet.vo.GrogShopSearchVO;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 酒店搜索结果：图片、名称、类型、桌数、收藏数和区域，与酒店列表的行相同。
 * The list is held by reference; addAll appends to it.
 */
public class GrogShopSearchAdapter extends RecyclerView.Adapter {
	private List<GrogShopSearchVO> list;
	private Context context;
	/**
	 * Null until setOnRecyclerViewListener is called; taps before then do nothing.
	 */
	private OnRecyclerViewListener onRecyclerViewListener;

	public interface OnRecyclerViewListener {
		void onItemClick(GrogShopSearchVO grogShopSearchVO);
	}

	public GrogShopSearchAdapter(List<GrogShopSearchVO> list, Context context) {
		this.list = list;
		this.context = context;
	}

	public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
		this.onRecyclerViewListener = onRecyclerViewListener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because the RecyclerView adds the row itself; parent is passed
		// only so the row gets layout params from it.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grogshop_search_list_item, parent, false);
		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		MyViewHolder holder = (MyViewHolder) viewHolder;
		final GrogShopSearchVO grogShopSearchVO = list.get(position);
		// A new BitmapUtils is built on every bind and displays the logo URL into the row's
		// ImageView.
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		bitmapUtils.display(holder.grogshop_search_list_item_iv, grogShopSearchVO.getLogo_url());
		holder.grogshop_search_list_item_tv_name.setText(grogShopSearchVO.getHotel_name());
		holder.grogshop_search_list_item_tv_type.setText(grogShopSearchVO.getType_name());
		holder.grogshop_search_list_item_tv_address.setText(grogShopSearchVO.getArea());
		holder.grogshop_search_list_item_tv_collectnum.setText("收藏:" + grogShopSearchVO.getCollect_count());
		// 桌数：max "10" 为10以下，max "0" 为50以上，其余为 min~max
		if ("10".equals(grogShopSearchVO.getMax_scale())) {
			holder.grogshop_search_list_item_tv_desknum.setText("桌数:10以下");
		} else if ("0".equals(grogShopSearchVO.getMax_scale())) {
			holder.grogshop_search_list_item_tv_desknum.setText("桌数:50以上");
		} else {
			// Example: min "20" and max "30" give "桌数:20~30".
			holder.grogshop_search_list_item_tv_desknum.setText("桌数:" + grogShopSearchVO.getMin_scale() + "~" + grogShopSearchVO.getMax_scale());
		}
		// The listener is set again on every bind, so a recycled row reports the item it now
		// shows. The field is read at click time, so a listener set after binding still gets taps.
		holder.grogshop_search_list_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onRecyclerViewListener != null) {
					onRecyclerViewListener.onItemClick(grogShopSearchVO);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	// 分页数据，追加到集合末尾
	public void addAll(List<GrogShopSearchVO> grogShopSearchVOs) {
		// The insertion index is the old size. With 10 rows and 5 new items, the items land at 10
		// to 14 and notifyItemRangeInserted(10, 5) updates just those rows.
		int startIndex = list.size();
		list.addAll(startIndex, grogShopSearchVOs);
		notifyItemRangeInserted(startIndex, grogShopSearchVOs.size());
	}

	/**
	 * Holds the row's views so that binding does not call findViewById each time.
	 */
	class MyViewHolder extends RecyclerView.ViewHolder {
		public ImageView grogshop_search_list_item_iv;
		public TextView grogshop_search_list_item_tv_name;
		public TextView grogshop_search_list_item_tv_type;
		public TextView grogshop_search_list_item_tv_desknum;
		public TextView grogshop_search_list_item_tv_collectnum;
		public TextView grogshop_search_list_item_tv_address;
		public RelativeLayout grogshop_search_list_item;

		public MyViewHolder(View itemView) {
			super(itemView);
			grogshop_search_list_item_iv = (ImageView) itemView.findViewById(R.id.grogshop_search_list_item_iv);
			grogshop_search_list_item_tv_name = (TextView) itemView.findViewById(R.id.grogshop_search_list_item_tv_name);
			grogshop_search_list_item_tv_type = (TextView) itemView.findViewById(R.id.grogshop_search_list_item_tv_type);
			grogshop_search_list_item_tv_desknum = (TextView) itemView.findViewById(R.id.grogshop_search_list_item_tv_desknum);
			grogshop_search_list_item_tv_collectnum = (TextView) itemView.findViewById(R.id.grogshop_search_list_item_tv_collectnum);
			grogshop_search_list_item_tv_address = (TextView) itemView.findViewById(R.id.grogshop_search_list_item_tv_address);
			grogshop_search_list_item = (RelativeLayout) itemView.findViewById(R.id.grogshop_search_list_item);
		}
	}
}
