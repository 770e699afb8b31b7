/*
 * Drop-down list of sort orders. TextRowAdapter inflates the level row layout and writes each
 * IntelligentLevelVO's getIntelligentLevel text into its TextView.
 */
package com.solvinix.sweet.adapter;

import android.content.Context;

import com.solvinix.sweet.R;
import com.solvinix.sweet.vo.IntelligentLevelVO;

import java.util.List;

/**
 * 排序方式下拉列表，每行显示一种排序。
 */
public class IntelligentLevelAdapter extends TextRowAdapter<IntelligentLevelVO> {

	public IntelligentLevelAdapter(Context context, List<IntelligentLevelVO> list) {
		super(context, list, R.layout.intelligent_level_item, R.id.intelligent_level_item_tv);
	}

	@Override
	protected String textOf(IntelligentLevelVO item) {
		return item.getIntelligentLevel();
	}
}
