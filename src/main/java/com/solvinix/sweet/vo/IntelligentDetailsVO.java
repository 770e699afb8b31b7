/*
 * Holds one professional's entry in the search list: user id, name, avatar, store picture, lowest
 * price, introduction and a store flag, all as text, plus an int id. The accessors pass values
 * through without checks or conversion.
 */
package com.solvinix.sweet.vo;

/**
 * One professional in the search list. DbUtils caches the list, so it has an id column besides the
 * JSON keys.
 */
public class IntelligentDetailsVO {

    @Override
    public String toString() {
        // id prints bare as a number and stays 0 until setId is called; the text fields print in
        // quotes, with null ones as 'null'.
        return "IntelligentDetailsVO{" +
                "id=" + id +
                ", uid='" + uid + '\'' +
                ", uname='" + uname + '\'' +
                ", face='" + face + '\'' +
                ", store_image='" + store_image + '\'' +
                ", min_price='" + min_price + '\'' +
                ", intro='" + intro + '\'' +
                ", has_store='" + has_store + '\'' +
                '}';
    }

    /**
     * Row id for DbUtils, never part of the JSON.
     */
    private int id;//数据库主键
    private String uid;//用户id
    private String uname;//用户名称
    private String face;//用户头像
    private String store_image;//门店图片
    /**
     * min_price is text, so sorting or comparing prices needs parsing first; compared as strings,
     * "100" sorts before "20".
     */
    private String min_price;//最低价格
    private String intro;//简介
    /**
     * has_store is a text flag, and nothing here limits which values it takes.
     */
    private String has_store;//是否有店铺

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

    public String getStore_image() {
        return store_image;
    }

    public void setStore_image(String store_image) {
        this.store_image = store_image;
    }

    public String getMin_price() {
        return min_price;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getHas_store() {
        return has_store;
    }

    public void setHas_store(String has_store) {
        this.has_store = has_store;
    }
}
