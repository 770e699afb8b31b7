/*
 * Shows a row of avatars from a list of HeadImageVO in a RecyclerView. Each item loads its avatar
 * through the shared image loader, falling back to the launcher icon for an empty URI or a failed
 * load. A tap on the avatar passes the item to the listener when one is set. The list is held as
 * given and the adapter has no methods that change it, so the caller must notify the adapter after
 * changing it.
 */
package com.solvinix.sweet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvinix.sweet.R;
import com.solvinix.sweet.vo.HeadImageVO;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class WeiboAttentionsAdapter extends RecyclerView.Adapter {
	public interface OnRecyclerViewListener {
		void onItemClick(HeadImageVO headImageVO);
	}

	/**
	 * May stay null; avatar taps are then ignored.
	 */
	private OnRecyclerViewListener onRecyclerViewListener;

	public void setOnRecyclerViewListener(
			OnRecyclerViewListener onRecyclerViewListener) {
		this.onRecyclerViewListener = onRecyclerViewListener;
	}

	private List<HeadImageVO> list;
	private Context context;

	public WeiboAttentionsAdapter(Context context, List<HeadImageVO> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Finds the avatar and root views once per inflated item; position records the index last
	 * bound.
	 */
	class HeadViewHolder extends RecyclerView.ViewHolder {
		public ImageView weibo_attentions_head;
		public View rootView;
		public int position;

		public HeadViewHolder(View itemView) {
			super(itemView);
			weibo_attentions_head = (ImageView) itemView
					.findViewById(R.id.weibo_attentions_head);
			rootView = itemView
					.findViewById(R.id.sweet_home_sweet_recycler_view_item);

		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
			int position) {
		// Inflated with the parent's layout params but not attached, because the RecyclerView
		// attaches it.
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(
				R.layout.weibo_attentions_item, viewGroup, false);

		return new HeadViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
			int position) {
		final HeadViewHolder holder = (HeadViewHolder) viewHolder;
		holder.position = position;
		final HeadImageVO vo = list.get(position);

		// Launcher icon for empty or failed avatars, memory caching on and a 60-pixel corner
		// radius, rebuilt on each bind.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
				.displayer(new RoundedBitmapDisplayer(60)).build();
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage(vo.getAvatar(), holder.weibo_attentions_head,
				options);
		// The listener is read at tap time, so one set after binding still receives taps.
		holder.weibo_attentions_head.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != onRecyclerViewListener)
					onRecyclerViewListener.onItemClick(vo);
			}
		});
	}

	@Override
	public int getItemCount() {
		return list.size();
	}
}
