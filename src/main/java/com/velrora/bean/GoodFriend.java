/*
 * Holds one frequent-contact record as seven String properties with plain getters and setters and
 * no validation, so any field may be null. toString prints every field on one line wrapped in
 * single quotes, such as uid='7', so a null field reads uid='null'. Values stay raw text; for
 * example, has_store is a String, not a boolean, so callers compare its text.
 */
package com.velrora.bean;

/***
 * 
 * 常用联系人JavaBean
 * 
 *
 */
public class GoodFriend {
	
	private String uid;
	private String uname;	//用户名
	private String face;
	private String occupation_id;
	private String occupation_icon;
	private String namek;
	private String has_store;
	
	
	
	@Override
	public String toString() {
		return "GoodFriend{" +
				"uid='" + uid + '\'' +
				", uname='" + uname + '\'' +
				", face='" + face + '\'' +
				", occupation_id='" + occupation_id + '\'' +
				", occupation_icon='" + occupation_icon + '\'' +
				", namek='" + namek + '\'' +
				", has_store='" + has_store + '\'' +
				'}';
	}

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
	public String getOccupation_id() {
		return occupation_id;
	}

	public void setOccupation_id(String occupation_id) {
		this.occupation_id = occupation_id;
	}

	public String getOccupation_icon() {
		return occupation_icon;
	}

	public void setOccupation_icon(String occupation_icon) {
		this.occupation_icon = occupation_icon;
	}

	public String getNamek() {
		return namek;
	}
	public void setNamek(String namek) {
		this.namek = namek;
	}

	public String getHas_store() {
		return has_store;
	}

	public void setHas_store(String has_store) {
		this.has_store = has_store;
	}
}
