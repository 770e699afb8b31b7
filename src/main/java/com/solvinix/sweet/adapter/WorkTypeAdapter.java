package com.solvinix.sweet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvinix.sweet.R;
import com.solvinix.sweet.vo.IntelligentCategoryVO;

import java.util.List;

/**
 * 从事行业，每行显示一个职业名称。
 * The list is held by reference: callers refill it and call notifyDataSetChanged.
 */
public class WorkTypeAdapter extends BaseAdapter {
	private List<IntelligentCategoryVO> list;
	private Context context;
	private ViewHolder viewHolder = null;

	public WorkTypeAdapter(Context context, List<IntelligentCategoryVO> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public IntelligentCategoryVO getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_string, null);
			viewHolder = new ViewHolder();
			viewHolder.item_string_tv = (TextView) convertView.findViewById(R.id.item_string_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.item_string_tv.setText(list.get(position).getTitle());
		return convertView;
	}

	class ViewHolder {
		TextView item_string_tv;
	}
}
