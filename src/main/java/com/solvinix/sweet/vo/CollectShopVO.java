/*
 * Holds one collected store as nine String fields with a getter and a setter each, and a toString
 * that prints all nine in declaration order. Counts such as following_count and follower_count are
 * text too, so sorting or summing them needs a parse first.
 */
package com.solvinix.sweet.vo;

/**
 * One collected store (a professional's shop).
 */
public class CollectShopVO {

    /**
     * Quotes every field, counts included, since all of them are Strings.
     */
    @Override
    public String toString() {
        return "CollectShopVO{" +
                "uid='" + uid + '\'' +
                ", uname='" + uname + '\'' +
                ", face='" + face + '\'' +
                ", occupation_name='" + occupation_name + '\'' +
                ", following_count='" + following_count + '\'' +
                ", follower_count='" + follower_count + '\'' +
                ", location='" + location + '\'' +
                ", store_image='" + store_image + '\'' +
                ", has_store='" + has_store + '\'' +
                '}';
    }

    private String uid;//用户id
    private String uname;//用户名称
    private String face;//用户头像
    private String occupation_name;//职业名称
    /**
     * Text, not int: compared as Strings, "10" sorts before "9".
     */
    private String following_count;//关注人数
    private String follower_count;//粉丝人数
    private String location;//地点
    /**
     * Separate from face: face is the user's picture, store_image the store's.
     */
    private String store_image;//门店图片
    /**
     * Same name and text type as has_store in CaseDetailsVO.
     */
    private String has_store;//是否有店铺

    /**
     * The getter and setter names keep the underscores of the fields, as in getFollowing_count.
     */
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

    public String getOccupation_name() {
        return occupation_name;
    }

    public void setOccupation_name(String occupation_name) {
        this.occupation_name = occupation_name;
    }

    public String getFollowing_count() {
        return following_count;
    }

    public void setFollowing_count(String following_count) {
        this.following_count = following_count;
    }

    public String getFollower_count() {
        return follower_count;
    }

    public void setFollower_count(String follower_count) {
        this.follower_count = follower_count;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getStore_image() {
        return store_image;
    }

    public void setStore_image(String store_image) {
        this.store_image = store_image;
    }

    public String getHas_store() {
        return has_store;
    }

    public void setHas_store(String has_store) {
        this.has_store = has_store;
    }
}
