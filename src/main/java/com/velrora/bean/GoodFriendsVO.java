package com.velrora.bean;

import java.util.List;

/**
 * A page of the follow / fan lists: {"list":[GoodFriend, ...]}.
 */
public class GoodFriendsVO {
	private List<GoodFriend> list;

	public List<GoodFriend> getList() {
		return list;
	}

	public void setList(List<GoodFriend> list) {
		this.list = list;
	}
}
