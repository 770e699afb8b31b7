/*
 * Plain holder for one feed post, with an int id and seventeen String fields, each with a getter
 * and setter. Every field is an int or a String, both serializable, so the whole object serializes
 * without extra code. Since no serialVersionUID is declared, the runtime derives one from the
 * class shape, so adding, removing or renaming a member changes it and makes older serialized
 * copies unreadable. type, app_row_id and app_row_table are plain text, and nothing in the class
 * checks them against each other.
 */
package com.solvinix.sweet.vo;

import java.io.Serializable;

/**
 * One post of the feed: a share, or a case ("works") or service ("service") posted to the feed.
 * Serializable, since the detail screen gets it through an intent; DbUtils caches the feed, so it
 * has an id column besides the JSON keys.
 */
public class PublicTimeLineResponseVO implements Serializable {

    @Override
    public String toString() {
        // Lists every field in declaration order, with id first. Strings are quoted, so a null
        // shows as 'null'.
        return "PublicTimeLineResponseVO{" +
                "id=" + id +
                ", feed_id='" + feed_id + '\'' +
                ", uid='" + uid + '\'' +
                ", uname='" + uname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", has_store='" + has_store + '\'' +
                ", type='" + type + '\'' +
                ", app_row_id='" + app_row_id + '\'' +
                ", app_row_table='" + app_row_table + '\'' +
                ", content='" + content + '\'' +
                ", feed_content='" + feed_content + '\'' +
                ", image='" + image + '\'' +
                ", price='" + price + '\'' +
                ", publish_time='" + publish_time + '\'' +
                ", comment_count='" + comment_count + '\'' +
                ", repost_count='" + repost_count + '\'' +
                ", digg_count='" + digg_count + '\'' +
                ", is_digg='" + is_digg + '\'' +
                '}';
    }

    /**
     * Row id for DbUtils, never part of the JSON.
     */
    private int id;//数据库主键
    private String feed_id;//动态id
    private String uid;//发布者id
    private String uname;//发布者名称
    private String avatar;//发布者头像
    private String has_store;//是否有店铺
    /**
     * type arrives as text and is not checked against any set of values here, so callers comparing
     * it must match the exact string.
     */
    private String type;//类型
    private String app_row_id;//案例或服务id
    private String app_row_table;//来源表
    /**
     * content and feed_content are two separate fields; neither is filled from the other, so each
     * must be set on its own.
     */
    private String content;//内容
    private String feed_content;//动态内容
    private String image;//图片
    private String price;//价格
    /**
     * publish_time is text too, so any date display has to parse it first.
     */
    private String publish_time;//发布时间
    /**
     * The three counters are Strings. To change a count, a caller parses it, for example "4" to 4,
     * and writes the new value back as text such as "5"; null or non-numeric text will not parse.
     */
    private String comment_count;//评论数
    private String repost_count;//转发数
    private String digg_count;//点赞数
    /**
     * is_digg is a String, not a boolean, so tests on it compare text, and nothing here limits it
     * to particular values.
     */
    private String is_digg;//是否点赞

    /**
     * A fresh object's id is 0, as int defaults; it is not tied to feed_id.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFeed_id() {
        return feed_id;
    }

    public void setFeed_id(String feed_id) {
        this.feed_id = feed_id;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getHas_store() {
        return has_store;
    }

    public void setHas_store(String has_store) {
        this.has_store = has_store;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getApp_row_id() {
        return app_row_id;
    }

    public void setApp_row_id(String app_row_id) {
        this.app_row_id = app_row_id;
    }

    public String getApp_row_table() {
        return app_row_table;
    }

    public void setApp_row_table(String app_row_table) {
        this.app_row_table = app_row_table;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFeed_content() {
        return feed_content;
    }

    public void setFeed_content(String feed_content) {
        this.feed_content = feed_content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getRepost_count() {
        return repost_count;
    }

    public void setRepost_count(String repost_count) {
        this.repost_count = repost_count;
    }

    public String getDigg_count() {
        return digg_count;
    }

    public void setDigg_count(String digg_count) {
        this.digg_count = digg_count;
    }

    public String getIs_digg() {
        return is_digg;
    }

    public void setIs_digg(String is_digg) {
        this.is_digg = is_digg;
    }
}
