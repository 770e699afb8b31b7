package com.solvinix.sweet.vo;

/**
 * One professional on the home tab. DbUtils caches the list, so it has an id column besides the
 * JSON keys.
 */
public class MerChantForIntelligentVO {

    @Override
    public String toString() {
        return "MerChantForIntelligentVO{" +
                "id=" + id +
                ", uid='" + uid + '\'' +
                ", uname='" + uname + '\'' +
                ", face='" + face + '\'' +
                '}';
    }

    /**
     * Row id for DbUtils, never part of the JSON.
     */
    private int id;//数据库主键
    private String uid;//用户id
    private String uname;//用户名称
    private String face;//用户头像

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
}
