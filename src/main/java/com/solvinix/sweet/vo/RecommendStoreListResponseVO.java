/*
 * Pairs a status string with a list of IntelligentVO entries. getList returns the stored list
 * itself, so changes made through it show here. toString prints each element through its own
 * toString.
 */
package com.solvinix.sweet.vo;

import java.util.List;

public class RecommendStoreListResponseVO {

	private String status;
	private List<IntelligentVO> list;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<IntelligentVO> getList() {
		return list;
	}

	public void setList(List<IntelligentVO> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "RecommendStoreListResponseVO{" + "status='" + status + '\'' + ", list=" + list + '}';
	}
}
