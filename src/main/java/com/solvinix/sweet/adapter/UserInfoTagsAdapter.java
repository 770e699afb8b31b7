/*
 * Lists a user's tags, where an entry whose value is "add" acts as an add button drawn as "+".
 * Only that entry reports itself enabled. Other entries show their value, plus a delete icon when
 * the tag is editable. Deleting removes the entry from the caller's list and refreshes every row.
 * Tapping any row passes its tag to the item listener.
 */
package com.solvinix.sweet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvinix.sweet.R;
import com.solvinix.sweet.vo.UserInfoTagVO;

import java.util.List;

public class UserInfoTagsAdapter extends BaseAdapter {
	private List<UserInfoTagVO> list;
	/**
	 * Shared across getView calls and reassigned at the start of each one, so it only refers to
	 * the row currently being built.
	 */
	private ViewHolder viewHolder = null;
	private Context context;
	private OnItemClickListener onItemClickListener;

	public interface OnItemClickListener {
		void onItemClick(UserInfoTagVO userInfoTagVO);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public UserInfoTagsAdapter(Context context, List<UserInfoTagVO> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public boolean isEnabled(int position) {
		// Only the "add" entry is enabled for the list's own selection handling; ordinary tags
		// return false.
		if ("add".equals(list.get(position).getValue()))
			return true;
		return false;
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public UserInfoTagVO getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final UserInfoTagVO userInfoTagVO = list.get(position);
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.user_info_tag_item,
					null);
			viewHolder = new ViewHolder();
			viewHolder.user_info_tag_item = (TextView) convertView
					.findViewById(R.id.user_info_tag_item);
			viewHolder.user_info_tag_item_delete = (ImageView) convertView
					.findViewById(R.id.user_info_tag_item_delete);
			convertView.setTag(viewHolder);
		} else {
			// 通过tag找到缓存的布局
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if ("add".equals(userInfoTagVO.getValue())) {
			viewHolder.user_info_tag_item.setText("+");

		} else
			viewHolder.user_info_tag_item.setText(userInfoTagVO.getValue());
		// The delete icon is hidden on the add entry and on tags whose isEdit is false.
		if ("add".equals(userInfoTagVO.getValue()) || !userInfoTagVO.isEdit())
			viewHolder.user_info_tag_item_delete.setVisibility(View.GONE);
		else
			viewHolder.user_info_tag_item_delete.setVisibility(View.VISIBLE);
		// position is captured at bind time; notifyDataSetChanged rebinds every row, so handlers
		// are refreshed after the indices shift, e.g. removing index 2 of 5 moves items 3 and 4
		// down to 2 and 3.
		viewHolder.user_info_tag_item_delete
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						list.remove(position);
						UserInfoTagsAdapter.this.notifyDataSetChanged();
					}
				});
		// Calls the listener without a null check, so it must be set before rows are tapped.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onItemClickListener.onItemClick(userInfoTagVO);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView user_info_tag_item;
		ImageView user_info_tag_item_delete;
	}

}
