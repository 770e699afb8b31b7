package com.solvinix.sweet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvinix.sweet.R;
import com.solvinix.sweet.vo.IntelligentCityVO;

import java.util.List;

/**
 * 地区（或桌数范围）下拉列表，每行显示一个标题。
 * The list is held by reference: callers refill it and call notifyDataSetChanged.
 */
public class IntelligentCityAdapter extends BaseAdapter {
	private List<IntelligentCityVO> list;
	private Context context;
	private ViewHolder viewHolder = null;

	public IntelligentCityAdapter(Context context, List<IntelligentCityVO> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public IntelligentCityVO getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.intelligent_city_item, null);
			viewHolder = new ViewHolder();
			viewHolder.intelligent_city_item_tv = (TextView) convertView.findViewById(R.id.intelligent_city_item_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.intelligent_city_item_tv.setText(list.get(position).getTitle());
		return convertView;
	}

	class ViewHolder {
		TextView intelligent_city_item_tv;
	}
}
