/*
 * Grid of hot search keywords. Each String is its own row text, so TextRowAdapter shows the list
 * entries unchanged.
 */
package com.solvinix.sweet.adapter;

import android.content.Context;

import com.solvinix.sweet.R;

import java.util.List;

/**
 * 搜索页的热门关键词网格，每格显示一个关键词。
 */
public class SearchContentsAdapter extends TextRowAdapter<String> {

	public SearchContentsAdapter(Context context, List<String> list) {
		super(context, list, R.layout.search_content_item, R.id.search_content_item_tv);
	}

	@Override
	protected String textOf(String item) {
		return item;
	}
}
