/*
 * Drop-down list of occupation categories or genders. Each IntelligentCategoryVO's title fills the
 * TextView of the category row, which TextRowAdapter inflates and reuses.
 */
package com.solvinix.sweet.adapter;

import android.content.Context;

import com.solvinix.sweet.R;
import com.solvinix.sweet.vo.IntelligentCategoryVO;

import java.util.List;

/**
 * 职业类目（或性别）下拉列表，每行显示一个标题。
 */
public class IntelligentCategoryAdapter extends TextRowAdapter<IntelligentCategoryVO> {

	public IntelligentCategoryAdapter(Context context, List<IntelligentCategoryVO> list) {
		super(context, list, R.layout.intelligent_category_item, R.id.intelligent_category_item_tv);
	}

	@Override
	protected String textOf(IntelligentCategoryVO item) {
		return item.getTitle();
	}
}
