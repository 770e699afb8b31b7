/*
 * Drop-down list of regions or table-count ranges. TextRowAdapter puts each IntelligentCityVO's
 * title into the TextView of the city row layout.
 */
package com.solvinix.sweet.adapter;

import android.content.Context;

import com.solvinix.sweet.R;
import com.solvinix.sweet.vo.IntelligentCityVO;

import java.util.List;

/**
 * 地区（或桌数范围）下拉列表，每行显示一个标题。
 */
public class IntelligentCityAdapter extends TextRowAdapter<IntelligentCityVO> {

	public IntelligentCityAdapter(Context context, List<IntelligentCityVO> list) {
		super(context, list, R.layout.intelligent_city_item, R.id.intelligent_city_item_tv);
	}

	@Override
	protected String textOf(IntelligentCityVO item) {
		return item.getTitle();
	}
}
