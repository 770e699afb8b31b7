package com.solvinix.sweet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A list or grid whose rows each show one text of their item.
 * The list is held by reference: callers refill it and call notifyDataSetChanged.
 */
public abstract class TextRowAdapter<T> extends BaseAdapter {
	private List<T> list;
	private Context context;
	private int layout;
	private int textId;

	protected TextRowAdapter(Context context, List<T> list, int layout, int textId) {
		this.list = list;
		this.context = context;
		this.layout = layout;
		this.textId = textId;
	}

	/** The text the row of this item shows. */
	protected abstract String textOf(T item);

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, layout, null);
			convertView.setTag(convertView.findViewById(textId));
		}
		((TextView) convertView.getTag()).setText(textOf(list.get(position)));
		return convertView;
	}
}
