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
 * 服务范围，每行显示一个地区名称。
 * The list is held by reference: callers refill it and call notifyDataSetChanged.
 */
public class ServiceRangeAdapter extends BaseAdapter {
	private List<IntelligentCityVO> list;
	private Context context;
	private ViewHolder viewHolder = null;

	public ServiceRangeAdapter(Context context, List<IntelligentCityVO> list) {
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
			convertView = View.inflate(context, R.layout.service_range_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_city_show = (TextView) convertView.findViewById(R.id.tv_city_show);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_city_show.setText(list.get(position).getTitle());
		return convertView;
	}

	class ViewHolder {
		TextView tv_city_show;
	}
}
