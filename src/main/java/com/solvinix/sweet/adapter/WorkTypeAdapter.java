/*
 * Supplies each IntelligentCategoryVO's title as the text of its row to TextRowAdapter, which is
 * handed the item_string layout and its item_string_tv view.
 */
package com.solvinix.sweet.adapter;

import android.content.Context;

import com.solvinix.sweet.R;
import com.solvinix.sweet.vo.IntelligentCategoryVO;

import java.util.List;

/**
 * 从事行业，每行显示一个职业名称。
 */
public class WorkTypeAdapter extends TextRowAdapter<IntelligentCategoryVO> {

	public WorkTypeAdapter(Context context, List<IntelligentCategoryVO> list) {
		super(context, list, R.layout.item_string, R.id.item_string_tv);
	}

	@Override
	protected String textOf(IntelligentCategoryVO item) {
		return item.getTitle();
	}
}
