package com.solvinix.sweet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvinix.sweet.R;
import com.solvinix.sweet.vo.PersonalHomepageTabVO;

import java.util.List;

/**
 * 个人主页-标签：每格显示一个标签。
 * The list is held by reference: callers refill it and call notifyDataSetChanged.
 */
public class PersonalHomepageTagsAdapter extends BaseAdapter {
	private List<PersonalHomepageTabVO> list;
	private Context context;
	private ViewHolder viewHolder = null;

	public PersonalHomepageTagsAdapter(Context context, List<PersonalHomepageTabVO> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public PersonalHomepageTabVO getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.personal_home_page_tags_item, null);
			viewHolder = new ViewHolder();
			viewHolder.personal_home_page_tags_item = (TextView) convertView.findViewById(R.id.personal_home_page_tags_item);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.personal_home_page_tags_item.setText(list.get(position).getValue());
		return convertView;
	}

	class ViewHolder {
		TextView personal_home_page_tags_item;
	}
}
