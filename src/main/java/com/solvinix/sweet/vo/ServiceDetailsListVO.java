/*
 * Plain holder for one service page: fourteen String fields about the service and its owner, plus
 * a list of detail groups in others. Each group is a ServiceDetailsListOthersVO whose own list
 * field holds a single object rather than a list. There are only getters and setters, with no
 * checks or conversions, so every field, others included, stays null until set. The owner fields
 * and the service fields sit side by side in one flat object.
 */
package com.solvinix.sweet.vo;

import java.util.List;

/**
 * One service with its owner's details and its detail groups in others.
 */
public class ServiceDetailsListVO {

    @Override
    public String toString() {
        // Prints others through List.toString, which calls each group's toString and so also the
        // nested object in that group's list field.
        return "ServiceDetailsListVO{" +
                "uid='" + uid + '\'' +
                ", uname='" + uname + '\'' +
                ", face='" + face + '\'' +
                ", occupation_name='" + occupation_name + '\'' +
                ", user_address='" + user_address + '\'' +
                ", has_store='" + has_store + '\'' +
                ", share_url='" + share_url + '\'' +
                ", is_collect='" + is_collect + '\'' +
                ", logo='" + logo + '\'' +
                ", price='" + price + '\'' +
                ", market_price='" + market_price + '\'' +
                ", title='" + title + '\'' +
                ", category_name='" + category_name + '\'' +
                ", intro='" + intro + '\'' +
                ", others=" + others +
                '}';
    }

    private String uid;//发布者id
    private String uname;//发布者名称
    private String face;//发布者头像
    private String occupation_name;//职业名称
    private String user_address;//地址
    /**
     * has_store and is_collect are Strings, not booleans, so tests on them compare text, and
     * nothing here limits their values.
     */
    private String has_store;//是否有店铺
    /**
     * share_url is kept as given; it is not built from any other field here.
     */
    private String share_url;//分享地址
    private String is_collect;//是否收藏
    private String logo;//服务图片
    /**
     * price and market_price are independent strings, and nothing here compares them or checks
     * that either is numeric. Any comparison, for example of "80" with "100", needs both parsed
     * first, since as text "80" sorts after "100".
     */
    private String price;//价格
    private String market_price;//市场价
    private String title;//标题
    private String category_name;//分类名称
    private String intro;//简介
    /**
     * The groups keep the order of the list as set. A null list differs from an empty one, so code
     * walking it must test for null.
     */
    private List<ServiceDetailsListOthersVO> others;//详情分组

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

    public String getUser_address() {
        return user_address;
    }

    public void setUser_address(String user_address) {
        this.user_address = user_address;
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

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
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

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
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

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public List<ServiceDetailsListOthersVO> getOthers() {
        return others;
    }

    public void setOthers(List<ServiceDetailsListOthersVO> others) {
        this.others = others;
    }
}
