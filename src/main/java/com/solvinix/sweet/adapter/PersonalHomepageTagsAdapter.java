/*
 * Grid of a personal homepage's tags. TextRowAdapter recycles each cell and sets its TextView to
 * the PersonalHomepageTabVO's value.
 */
package com.solvinix.sweet.adapter;

import android.content.Context;

import com.solvinix.sweet.R;
import com.solvinix.sweet.vo.PersonalHomepageTabVO;

import java.util.List;

/**
 * 个人主页-标签：每格显示一个标签。
 */
public class PersonalHomepageTagsAdapter extends TextRowAdapter<PersonalHomepageTabVO> {

	public PersonalHomepageTagsAdapter(Context context, List<PersonalHomepageTabVO> list) {
		super(context, list, R.layout.personal_home_page_tags_item, R.id.personal_home_page_tags_item);
	}

	@Override
	protected String textOf(PersonalHomepageTabVO item) {
		return item.getValue();
	}
}
