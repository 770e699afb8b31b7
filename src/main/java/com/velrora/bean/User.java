package com.velrora.bean;

/**
 * A contact row: the chat username ("tangguo" + uid, or one of the reserved rows such as
 * "my_groupchat" and "service_number"), the name shown, the avatar URL, whether the user has a
 * store, and the index letter the list is sorted and grouped by. UserDao keeps them.
 */
public class User {
	private String username;
	private String nick;
	private String showusername;
	private String avatar;
	private String header;
	private String has_store;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getShowusername() {
		return showusername;
	}

	public void setShowusername(String showusername) {
		this.showusername = showusername;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getHas_store() {
		return has_store;
	}

	public void setHas_store(String has_store) {
		this.has_store = has_store;
	}

	/**
	 * The name shown, or the username when there is none: what an ArrayAdapter shows and filters
	 * a row by.
	 */
	@Override
	public String toString() {
		return showusername != null ? showusername : username;
	}
}
