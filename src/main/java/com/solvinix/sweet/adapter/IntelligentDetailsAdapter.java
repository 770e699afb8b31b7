/*
 * A RecyclerView adapter that shows a list of IntelligentDetailsVO entries, each with a background
 * image, a round designer avatar, a name, a price and an intro. onCreateViewHolder inflates a row
 * and CandyViewHolder looks up its views once. onBindViewHolder fills them from list.get(i) and
 * wires two click areas to the optional OnRecyclerViewListener. The add, insert, remove, clear and
 * addAll methods change the shared list in place, and each then sends the matching notify call so
 * RecyclerView animates only the changed range.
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
import com.solvinix.sweet.vo.IntelligentDetailsVO;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * 智匠-详情
 */
@SuppressWarnings("unchecked")
public class IntelligentDetailsAdapter extends RecyclerView.Adapter {
	/**
	 * The caller's list is kept by reference, so the list-editing methods below change the
	 * caller's data as well.
	 */
	private List<IntelligentDetailsVO> list;
	private Context context;
	/**
	 * May be null; while it is, row and designer taps do nothing.
	 */
	private OnRecyclerViewListener onRecyclerViewListener;

	public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
		this.onRecyclerViewListener = onRecyclerViewListener;
	}

	/**
	 * Two tap targets: onItemClick for the whole row, designerClick for the designer block only.
	 */
	public interface OnRecyclerViewListener {
		void onItemClick(IntelligentDetailsVO intelligentDetailsVO);
		void designerClick(IntelligentDetailsVO intelligentDetailsVO);
	}

	public IntelligentDetailsAdapter(Context context,List<IntelligentDetailsVO> list){
		this.context=context;
		this.list=list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// Its listeners are attached later in onBindViewHolder.
		View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.intelligent_details_item, viewGroup, false);
		CandyViewHolder candyViewHolder = new CandyViewHolder(convertView);
		return candyViewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		CandyViewHolder holder = (CandyViewHolder) viewHolder;
		// Index recorded at bind time; it is not refreshed when rows shift unless the row is bound
		// again.
		holder.position = i;
		// Final so the click listeners below capture this row's item, not whatever the holder
		// shows after recycling.
		final IntelligentDetailsVO intelligentDetailsVO = list.get(i);
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		bitmapUtils.display(holder.intelligent_details_item_bg, intelligentDetailsVO.getStore_image());
		holder.intelligent_details_item_designer_name.setText(intelligentDetailsVO.getUname());

		// Avatar options: memory caching plus rounded corners of radius 60 px, which draws the
		// head image as a rounded shape.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
			    .displayer(new RoundedBitmapDisplayer(60))
				.build();
		ImageLoader imageLoader=ImageLoader.getInstance();
		imageLoader.displayImage(intelligentDetailsVO.getFace(), holder.intelligent_details_item_designer_head, options);

		holder.intelligent_details_item_price.setText(intelligentDetailsVO.getMin_price());
		holder.intelligent_details_item_content.setText(intelligentDetailsVO.getIntro());

		// Listeners are replaced on every bind, so a recycled holder always reports the item it
		// currently shows.
		holder.rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onRecyclerViewListener != null) {
					onRecyclerViewListener.onItemClick(intelligentDetailsVO);
				}
			}
		});
		holder.rl_intelligent_details_item_designer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (onRecyclerViewListener!=null){
					onRecyclerViewListener.designerClick(intelligentDetailsVO);
				}
			}
		});
	}
	@Override
	public int getItemCount() {
		return list.size();
	}

	public void add(IntelligentDetailsVO intelligentDetailsVO) {
		// Appending is insert at index size; for a 4-item list the new item lands at 4 and
		// notifyItemInserted(4) is sent.
		insert(intelligentDetailsVO, list.size());
	}

	/**
	 * position must be in 0..size, or list.add throws IndexOutOfBoundsException before any notify
	 * is sent.
	 */
	public void insert(IntelligentDetailsVO intelligentDetailsVO, int position) {
		list.add(position, intelligentDetailsVO);
		notifyItemInserted(position);
	}

	public void remove(int position) {
		list.remove(position);
		notifyItemRemoved(position);
	}

	public void clear() {
		// The size is captured before clearing because it is 0 afterwards; with 5 items this sends
		// notifyItemRangeRemoved(0, 5).
		int size = list.size();
		list.clear();
		notifyItemRangeRemoved(0, size);
	}
	public void addAll(List<IntelligentDetailsVO> intelligentDetailsVOs) {
		// New items start at the old end: with 3 existing and 2 added, notifyItemRangeInserted(3,
		// 2) is sent.
		int startIndex = list.size();
		list.addAll(startIndex, intelligentDetailsVOs);
		notifyItemRangeInserted(startIndex, intelligentDetailsVOs.size());
	}

	/**
	 * Holds the row's child views so each bind skips findViewById.
	 */
	class CandyViewHolder extends RecyclerView.ViewHolder {
		public ImageView intelligent_details_item_bg;
		public TextView intelligent_details_item_designer_name;
		public ImageView intelligent_details_item_designer_head;
		public TextView intelligent_details_item_price;
		public TextView intelligent_details_item_content;
		public View rootView;
		public int position;
		public RelativeLayout rl_intelligent_details_item_designer;

		public CandyViewHolder(View itemView) {
			super(itemView);
			rl_intelligent_details_item_designer = (RelativeLayout) itemView
					.findViewById(R.id.rl_intelligent_details_item_designer);
			intelligent_details_item_bg = (ImageView) itemView
					.findViewById(R.id.intelligent_details_item_bg);
			intelligent_details_item_designer_name = (TextView) itemView
					.findViewById(R.id.intelligent_details_item_designer_name);
			intelligent_details_item_designer_head = (ImageView) itemView
					.findViewById(R.id.intelligent_details_item_designer_head);
			intelligent_details_item_price = (TextView) itemView
					.findViewById(R.id.intelligent_details_item_price);
			intelligent_details_item_content = (TextView) itemView
					.findViewById(R.id.intelligent_details_item_content);
			// The row tap target is this child found by id, not itemView itself, so taps outside
			// it do not call onItemClick.
			rootView = itemView.findViewById(R.id.intelligent_details_view_item);
		}
	}
}
