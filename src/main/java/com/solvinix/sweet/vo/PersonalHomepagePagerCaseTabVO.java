/*
 * Plain holder for the seven text fields of one case, each with a getter and setter and no
 * validation. It is also the parent of PersonalHomepagePagerCaseVO, so fields added here appear
 * there too.
 */
package com.solvinix.sweet.vo;

/**
 * One case in a case list. active_time is in epoch seconds.
 */
public class PersonalHomepagePagerCaseTabVO {

    @Override
    public String toString() {
        // Every field is quoted, so a missing value prints as 'null'.
        return "PersonalHomepagePagerCaseTabVO{" +
                "works_id='" + works_id + '\'' +
                ", logo='" + logo + '\'' +
                ", uname='" + uname + '\'' +
                ", active_time='" + active_time + '\'' +
                ", title='" + title + '\'' +
                ", address='" + address + '\'' +
                ", price='" + price + '\'' +
                '}';
    }

    private String works_id;//案例id
    private String logo;//案例图片
    private String uname;//用户名称
    /**
     * Kept as a String, so code that formats it as a time must parse it first and handle null or
     * non-numeric text, since nothing here converts it.
     */
    private String active_time;//活动时间
    private String title;//标题
    private String address;//地址
    /**
     * price is free text too, so no currency or number format is enforced here.
     */
    private String price;//价格

    public String getWorks_id() {
        return works_id;
    }

    public void setWorks_id(String works_id) {
        this.works_id = works_id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getActive_time() {
        return active_time;
    }

    public void setActive_time(String active_time) {
        this.active_time = active_time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
