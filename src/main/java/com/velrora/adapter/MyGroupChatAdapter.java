package com.velrora.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.solvinix.sweet.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的群聊：每行显示群名称（群没有头像，显示行布局里的占位底色）。
 * getFilter shows the groups whose name contains the text (an empty text shows them all) and
 * leaves the caller's list as it is.
 */
public class MyGroupChatAdapter extends ArrayAdapter<EMGroup> {
	private Context context;
	private int resource;
	/** Every group, as handed in. */
	private List<EMGroup> list;
	/** The rows shown: the caller's list, or the filter's matches. */
	private List<EMGroup> shownList;
	private Filter filter;
	private ViewHolder viewHolder = null;

	public MyGroupChatAdapter(Context context, int resource, List<EMGroup> list) {
		super(context, resource, list);
		this.context = context;
		this.resource = resource;
		this.list = list;
		this.shownList = list;
	}

	@Override
	public int getCount() {
		return shownList.size();
	}

	@Override
	public EMGroup getItem(int position) {
		return shownList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, resource, null);
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.name.setText(getItem(position).getGroupName());
		return convertView;
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			// The caller fills its list once, before the adapter is made, so a copy taken now
			// holds every group; the filter reads it on its own thread.
			final List<EMGroup> copyGroupList = new ArrayList<EMGroup>(list);
			filter = new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					String key = constraint == null ? "" : constraint.toString().trim().toLowerCase();
					List<EMGroup> matches = new ArrayList<EMGroup>();
					for (EMGroup group : copyGroupList) {
						String name = group.getGroupName();
						if (key.length() == 0 || (name != null && name.toLowerCase().contains(key))) {
							matches.add(group);
						}
					}
					FilterResults results = new FilterResults();
					results.values = matches;
					results.count = matches.size();
					return results;
				}

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					shownList = (List<EMGroup>) results.values;
					notifyDataSetChanged();
				}
			};
		}
		return filter;
	}

	class ViewHolder {
		TextView name;
	}
}
