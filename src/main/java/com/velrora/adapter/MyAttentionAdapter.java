/*
 * Binds the people the user follows to RecyclerView rows and passes a tapped row's friend to one
 * optional listener. The caller's list is held by reference, so the row count and binding follow
 * any change to it. addAll appends a page to that list and reports only the inserted range. Each
 * bind loads a rounded avatar and a plain occupation icon through the shared ImageLoader, sets the
 * name and attaches a click handler for that row's friend.
 */
package com.velrora.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrora.bean.GoodFriend;
import com.solvinix.sweet.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * 我关注的人：头像、昵称和职业图标。The list is held by reference; addAll appends to it.
 */
public class MyAttentionAdapter extends RecyclerView.Adapter {
	/**
	 * Not copied: addAll changes the caller's list.
	 */
	private List<GoodFriend> list;
	private Context context;
	/**
	 * May stay null; taps then do nothing.
	 */
	private OnRecyclerViewListener onRecyclerViewListener;

	public interface OnRecyclerViewListener {
		void onItemClick(GoodFriend goodFriend);
	}

	public MyAttentionAdapter(List<GoodFriend> list, Context context) {
		this.list = list;
		this.context = context;
	}

	public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
		this.onRecyclerViewListener = onRecyclerViewListener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView adds the row itself; parent still supplies
		// the layout params.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_attention_list_item, parent, false);
		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		MyViewHolder myholder = (MyViewHolder) holder;
		// Final so the click handler below captures the friend of this bind.
		final GoodFriend goodFriend = list.get(position);
		// 头像圆角显示
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).displayer(new RoundedBitmapDisplayer(60))
				.build();
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage(goodFriend.getFace(), myholder.my_attention_item_head, options);
		// Passed no options, so the occupation icon uses the loader's defaults, without rounding.
		imageLoader.displayImage(goodFriend.getOccupation_icon(), myholder.my_attention_item_occupation);
		myholder.my_attention_item_name.setText(goodFriend.getUname());
		// The handler is replaced on every bind, so a recycled row reports the friend it now
		// shows.
		myholder.my_attention_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checked at tap time, so a listener set after binding still receives clicks.
				if (onRecyclerViewListener != null) {
					onRecyclerViewListener.onItemClick(goodFriend);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	// 分页数据，追加到集合末尾
	public void addAll(List<GoodFriend> goodFriends) {
		// For example, with 20 friends shown and a page of 10, the page lands at 20..29 and ten
		// rows are reported inserted from 20, so the earlier rows are not rebound.
		int lastIndex = list.size();
		list.addAll(lastIndex, goodFriends);
		notifyItemRangeInserted(lastIndex, goodFriends.size());
	}

	/**
	 * Finds the row's views once, so each bind skips findViewById.
	 */
	class MyViewHolder extends RecyclerView.ViewHolder {
		public ImageView my_attention_item_head;
		public ImageView my_attention_item_occupation;
		public TextView my_attention_item_name;
		public RelativeLayout my_attention_item;

		public MyViewHolder(View itemView) {
			super(itemView);
			my_attention_item_head = (ImageView) itemView.findViewById(R.id.my_attention_item_head);
			my_attention_item_occupation = (ImageView) itemView.findViewById(R.id.my_attention_item_occupation);
			my_attention_item_name = (TextView) itemView.findViewById(R.id.my_attention_item_name);
			my_attention_item = (RelativeLayout) itemView.findViewById(R.id.my_attention_item);
		}
	}
}
