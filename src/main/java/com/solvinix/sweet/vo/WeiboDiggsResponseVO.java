/*
 * Pairs a count string with a list of HeadImageVO entries. count is text set on its own and is not
 * derived from the list size, so the two values can differ.
 */
package com.solvinix.sweet.vo;

import java.util.List;

public class WeiboDiggsResponseVO {

	@Override
	public String toString() {
		return "WeiboDiggsResponseVO{" + "count='" + count + '\'' + ", list=" + list + '}';
	}

	private String count;
	private List<HeadImageVO> list;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public List<HeadImageVO> getList() {
		return list;
	}

	public void setList(List<HeadImageVO> list) {
		this.list = list;
	}

}
