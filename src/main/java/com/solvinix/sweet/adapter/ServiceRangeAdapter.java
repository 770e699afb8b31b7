/*
 * Service-area list. It reuses IntelligentCityVO items and shows each title in the tv_city_show
 * TextView of the service range row.
 */
package com.solvinix.sweet.adapter;

import android.content.Context;

import com.solvinix.sweet.R;
import com.solvinix.sweet.vo.IntelligentCityVO;

import java.util.List;

/**
 * 服务范围，每行显示一个地区名称。
 */
public class ServiceRangeAdapter extends TextRowAdapter<IntelligentCityVO> {

	public ServiceRangeAdapter(Context context, List<IntelligentCityVO> list) {
		super(context, list, R.layout.service_range_list_item, R.id.tv_city_show);
	}

	@Override
	protected String textOf(IntelligentCityVO item) {
		return item.getTitle();
	}
}
