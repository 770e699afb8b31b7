/*
 * Wraps a status String and a List of ServiceNumberVO items; toString prints the list through its
 * own toString, and a list that was never set prints as list=null.
 */
package com.velrora.bean;

import java.util.List;

/**
 * 用来记录获取到的服务号信息集合
 *
 */
public class ServiceNumberSVO{
	private String status;
	private List<ServiceNumberVO>list;
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public List<ServiceNumberVO> getList() {
		return list;
	}
	public void setList(List<ServiceNumberVO> list) {
		this.list = list;
	}
	@Override
	public String toString() {
		return "ServiceNumberSVO{" +
				"status='" + status + '\'' +
				", list=" + list +
				'}';
	}
}
