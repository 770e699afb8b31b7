/*
 * Builds one IntelligentFragment page per MerChantForZaZhiVO. Each page gets its own position plus
 * the whole list, and the list size sets the page count.
 */
package com.solvinix.sweet.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solvinix.sweet.fragment.IntelligentFragment;
import com.solvinix.sweet.vo.MerChantForZaZhiVO;

import java.util.ArrayList;

/**
 * 智匠-介绍
 */
public class IntelligentPagerAdapter extends FragmentPagerAdapter{
	private  ArrayList<MerChantForZaZhiVO> merChantForZaZhiVOs;
	public IntelligentPagerAdapter(ArrayList<MerChantForZaZhiVO> merChantForZaZhiVOs, FragmentManager fm) {
		super(fm);
		this.merChantForZaZhiVOs=merChantForZaZhiVOs;
	}
	@Override
	public Fragment getItem(int position){
		// FragmentPagerAdapter calls this only when the FragmentManager has no fragment for the
		// position yet.
		return IntelligentFragment.newInstance(position, merChantForZaZhiVOs);
	}
	@Override
	public int getCount() {
		return merChantForZaZhiVOs.size();
	}
}
