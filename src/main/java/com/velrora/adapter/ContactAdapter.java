package com.velrora.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrora.bean.User;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.solvinix.sweet.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录：每行显示索引字母（同一字母的第一行才显示，空字母不显示）、头像和昵称。
 * The caller's list is sorted by header and refilled in place, then notifyDataSetChanged is
 * called: the rows are then that whole list again, and getFilter searches a copy of it. The filter
 * shows the contacts whose shown name contains the text (an empty text shows them all), without
 * changing the caller's list.
 */
public class ContactAdapter extends ArrayAdapter<User> {
	private Context context;
	private int resource;
	private List<User> list;
	/** The rows shown: the caller's list, or the filter's matches. */
	private List<User> shownList;
	/** Every contact, as of the last notifyDataSetChanged. */
	private volatile List<User> copyUserList;
	private Filter filter;
	private ViewHolder viewHolder = null;

	public ContactAdapter(Context context, int resource, List<User> list) {
		super(context, resource, list);
		this.context = context;
		this.resource = resource;
		this.list = list;
		this.shownList = list;
		this.copyUserList = new ArrayList<User>(list);
	}

	@Override
	public int getCount() {
		return shownList.size();
	}

	@Override
	public User getItem(int position) {
		return shownList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		User user = getItem(position);
		if (convertView == null) {
			convertView = View.inflate(context, resource, null);
			viewHolder = new ViewHolder();
			viewHolder.header = (TextView) convertView.findViewById(R.id.header);
			viewHolder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String header = user.getHeader();
		if (header == null || header.length() == 0
				|| (position > 0 && header.equals(getItem(position - 1).getHeader()))) {
			viewHolder.header.setVisibility(View.GONE);
		} else {
			viewHolder.header.setVisibility(View.VISIBLE);
			viewHolder.header.setText(header);
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).displayer(new RoundedBitmapDisplayer(60))
				.build();
		ImageLoader.getInstance().displayImage(user.getAvatar(), viewHolder.avatar, options);
		viewHolder.name.setText(user.toString());
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		shownList = list;
		copyUserList = new ArrayList<User>(list);
		super.notifyDataSetChanged();
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					String key = constraint == null ? "" : constraint.toString().trim().toLowerCase();
					List<User> matches = new ArrayList<User>();
					for (User user : copyUserList) {
						if (key.length() == 0 || user.toString().toLowerCase().contains(key)) {
							matches.add(user);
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
					shownList = (List<User>) results.values;
					// Not this class's notifyDataSetChanged, which would show the whole list again.
					ContactAdapter.super.notifyDataSetChanged();
				}
			};
		}
		return filter;
	}

	class ViewHolder {
		TextView header;
		ImageView avatar;
		TextView name;
	}
}
