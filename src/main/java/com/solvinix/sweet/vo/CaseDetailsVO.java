/*
 * Holds one case as plain String fields plus the picture list attachs of OfficeCaseVO entries,
 * with a getter and a setter per field and a toString that lists every field in declaration order.
 * Flags and numbers such as has_store, is_collect and price are all Strings, so callers compare or
 * parse them as text. The accessor names keep the underscores of the field names, for example
 * getShare_url.
 */
package com.solvinix.sweet.vo;

import java.util.List;

/**
 * One case with its owner's details and its pictures in attachs.
 */
public class CaseDetailsVO {

    /**
     * Prints attachs through List.toString, so each picture entry appears by its own toString; a
     * null list prints as "null".
     */
    @Override
    public String toString() {
        return "CaseDetailsVO{" +
                "uid='" + uid + '\'' +
                ", service_id='" + service_id + '\'' +
                ", has_store='" + has_store + '\'' +
                ", share_url='" + share_url + '\'' +
                ", logo='" + logo + '\'' +
                ", price='" + price + '\'' +
                ", title='" + title + '\'' +
                ", category_name='" + category_name + '\'' +
                ", face='" + face + '\'' +
                ", uname='" + uname + '\'' +
                ", occupation_name='" + occupation_name + '\'' +
                ", user_address='" + user_address + '\'' +
                ", content='" + content + '\'' +
                ", is_collect='" + is_collect + '\'' +
                ", attachs=" + attachs +
                '}';
    }

    /**
     * Together with face, uname and occupation_name this describes the publisher rather than the
     * case itself.
     */
    private String uid;//发布者id
    private String service_id;
    private String has_store;//是否有店铺
    private String share_url;//分享地址
    private String logo;//封面图片
    /**
     * Kept as text, so it shows as the server wrote it; any arithmetic needs a parse first.
     */
    private String price;//价格
    private String title;//标题
    private String category_name;//分类名称
    private String face;//发布者头像
    private String uname;//发布者名称
    private String occupation_name;//职业名称
    private String user_address;//地址
    private String content;//案例描述
    /**
     * Like has_store, held as text rather than a boolean, so checking it is a String comparison.
     */
    private String is_collect;//是否收藏
    /**
     * Null until setAttachs is called; a caller iterating it must check for null first.
     */
    private List<OfficeCaseVO> attachs;//案例图片

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getHas_store() {
        return has_store;
    }

    public void setHas_store(String has_store) {
        this.has_store = has_store;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getOccupation_name() {
        return occupation_name;
    }

    public void setOccupation_name(String occupation_name) {
        this.occupation_name = occupation_name;
    }

    public String getUser_address() {
        return user_address;
    }

    public void setUser_address(String user_address) {
        this.user_address = user_address;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this object.
     */
    public List<OfficeCaseVO> getAttachs() {
        return attachs;
    }

    /**
     * Stores the given list by reference; a later change to that list shows here.
     */
    public void setAttachs(List<OfficeCaseVO> attachs) {
        this.attachs = attachs;
    }
}
