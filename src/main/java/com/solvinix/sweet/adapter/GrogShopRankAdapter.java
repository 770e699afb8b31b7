/*
 * Drop-down list of hotel types. TextRowAdapter inflates the shared region-list row and puts each
 * GrogShopRankVO's type name into its TextView.
 */
package com.solvinix.sweet.adapter;

import android.content.Context;

import com.solvinix.sweet.R;
import com.solvinix.sweet.vo.GrogShopRankVO;

import java.util.List;

/**
 * 酒店类型下拉列表，每行显示一个类型名称（行布局与地区下拉列表相同）。
 */
public class GrogShopRankAdapter extends TextRowAdapter<GrogShopRankVO> {

	public GrogShopRankAdapter(Context context, List<GrogShopRankVO> list) {
		super(context, list, R.layout.intelligent_city_item, R.id.intelligent_city_item_tv);
	}

	@Override
	protected String textOf(GrogShopRankVO item) {
		return item.getType_name();
	}
}
