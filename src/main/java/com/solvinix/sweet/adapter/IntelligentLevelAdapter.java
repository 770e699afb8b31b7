package com.solvinix.sweet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvinix.sweet.R;
import com.solvinix.sweet.vo.IntelligentLevelVO;

import java.util.List;

/**
 * 排序方式下拉列表，每行显示一种排序。
 * The list is held by reference: callers refill it and call notifyDataSetChanged.
 */
public class IntelligentLevelAdapter extends BaseAdapter {
	private List<IntelligentLevelVO> list;
	private Context context;
	private ViewHolder viewHolder = null;

	public IntelligentLevelAdapter(Context context, List<IntelligentLevelVO> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public IntelligentLevelVO getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.intelligent_level_item, null);
			viewHolder = new ViewHolder();
			viewHolder.intelligent_level_item_tv = (TextView) convertView.findViewById(R.id.intelligent_level_item_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.intelligent_level_item_tv.setText(list.get(position).getIntelligentLevel());
		return convertView;
	}

	class ViewHolder {
		TextView intelligent_level_item_tv;
	}
}
