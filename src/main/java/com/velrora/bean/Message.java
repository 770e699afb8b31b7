/*
 * Holds four String values, uiconurl, ucontent, utime and dir, which the only constructor sets
 * together, so there is no no-argument form. Each setter replaces one field without checks, so
 * null passes through.
 */
package com.velrora.bean;

public class Message {
	private String uiconurl;
    private String ucontent;
	private String utime;
	private String dir;//上行下行数据

	public Message(String uiconurl, String ucontent, String utime, String dir) {
		this.uiconurl = uiconurl;
		this.ucontent = ucontent;
		this.utime = utime;
		this.dir = dir;
	}

	public String getUiconurl() {
		return uiconurl;
	}
	public void setUiconurl(String uiconurl) {
        this.uiconurl = uiconurl;
    }
	public String getUcontent() {
        return ucontent;
    }
	public void setUcontent(String ucontent) {
        this.ucontent = ucontent;
    }
	public String getUtime() {
        return utime;
    }
	public void setUtime(String utime) {
        this.utime = utime;
    }
	public String getDir() {
		return dir;
	}
	public void setDir(String dir) {
		this.dir = dir;
	}
}
