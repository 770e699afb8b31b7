package com.solvinix.sweet.vo;

/**
 * The logged-in user as the login call answers it. DbUtils keeps one row of it (the table is
 * emptied before each save), so it has an id column besides the JSON keys.
 */
public class LoginResponseVO {

    @Override
    public String toString() {
        return "LoginResponseVO{" +
                "id=" + id +
                ", uid='" + uid + '\'' +
                ", uname='" + uname + '\'' +
                ", face='" + face + '\'' +
                ", oauth_token='" + oauth_token + '\'' +
                ", oauth_token_secret='" + oauth_token_secret + '\'' +
                ", store_status='" + store_status + '\'' +
                '}';
    }

    /**
     * Row id for DbUtils, never part of the JSON.
     */
    private int id;//数据库主键
    private String uid;//用户id
    private String uname;//用户名称
    private String face;//用户头像
    private String oauth_token;
    private String oauth_token_secret;
    private String store_status;//开店状态

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getOauth_token() {
        return oauth_token;
    }

    public void setOauth_token(String oauth_token) {
        this.oauth_token = oauth_token;
    }

    public String getOauth_token_secret() {
        return oauth_token_secret;
    }

    public void setOauth_token_secret(String oauth_token_secret) {
        this.oauth_token_secret = oauth_token_secret;
    }

    public String getStore_status() {
        return store_status;
    }

    public void setStore_status(String store_status) {
        this.store_status = store_status;
    }
}
