package com.velrora.bean;

/**
 * One service number in a ServiceNumberSVO list.
 */
public class ServiceNumberVO {
	/** 服务号用户id */
	private String uid;
	/** 服务号名称 */
	private String uname;
	/** 头像 */
	private String face;

	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getUname() {
		return uname;
	}
	public void setUname(String uname) {
		this.uname = uname;
	}
	public String getFace() {
		return face;
	}
	public void setFace(String face) {
		this.face = face;
	}
}
