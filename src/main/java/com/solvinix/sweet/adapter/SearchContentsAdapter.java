package com.solvinix.sweet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvinix.sweet.R;

import java.util.List;

/**
 * 搜索页的热门关键词网格，每格显示一个关键词。
 * The list is held by reference: callers refill it and call notifyDataSetChanged.
 */
public class SearchContentsAdapter extends BaseAdapter {
	private List<String> list;
	private Context context;
	private ViewHolder viewHolder = null;

	public SearchContentsAdapter(Context context, List<String> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public String getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.search_content_item, null);
			viewHolder = new ViewHolder();
			viewHolder.search_content_item_tv = (TextView) convertView.findViewById(R.id.search_content_item_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.search_content_item_tv.setText(list.get(position));
		return convertView;
	}

	class ViewHolder {
		TextView search_content_item_tv;
	}
}
