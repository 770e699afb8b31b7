/*
 * Holds one recommended store as four text fields: the user's id, name and avatar, and the store
 * picture. IntelligentDetailsVO also has these four fields, but this class has no id, price,
 * introduction or store flag, and the two classes share no type.
 */
package com.solvinix.sweet.vo;

/**
 * One recommended store.
 */
public class IntelligentVO {

    @Override
    public String toString() {
        // Null fields print as 'null'.
        return "IntelligentVO{" +
                "uid='" + uid + '\'' +
                ", uname='" + uname + '\'' +
                ", face='" + face + '\'' +
                ", store_image='" + store_image + '\'' +
                '}';
    }

    private String uid;//用户id
    private String uname;//用户名称
    private String face;//用户头像
    private String store_image;//门店图片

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

    public String getStore_image() {
        return store_image;
    }

    public void setStore_image(String store_image) {
        this.store_image = store_image;
    }
}
