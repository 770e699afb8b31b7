/*
 * Holds one hotel's detail as plain text fields plus two nested lists: the halls as
 * GrogShopForHallVO and the wedding teams as GrogShopForTeamVO. It does no checking or conversion.
 * Each setter stores what it is given, and each getter hands back the same value or list
 * reference. Through hall_list and team_list it is the root of a small tree of value objects, and
 * toString prints the whole tree in one pass.
 */
package com.solvinix.sweet.vo;

import java.util.List;

/**
 * One hotel with its halls and wedding teams.
 */
public class GrogShopDetailsVO {

    @Override
    public String toString() {
        // String concatenation turns a null field into the text null, so an unset uid prints as
        // uid='null'. The two lists print without quotes through List.toString, which calls
        // toString on each hall and team in turn.
        return "GrogShopDetailsVO{" +
                "uid='" + uid + '\'' +
                ", hotel_name='" + hotel_name + '\'' +
                ", logo_url='" + logo_url + '\'' +
                ", share_url='" + share_url + '\'' +
                ", intro='" + intro + '\'' +
                ", tel='" + tel + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", address='" + address + '\'' +
                ", is_collect='" + is_collect + '\'' +
                ", hall_list=" + hall_list +
                ", team_list=" + team_list +
                '}';
    }

    private String uid;//酒店用户id
    private String hotel_name;//酒店名称
    private String logo_url;//酒店图片
    private String share_url;//分享地址
    private String intro;//简介
    private String tel;//电话
    /**
     * Longitude and latitude are text, so a caller that wants numbers must parse them.
     * Double.parseDouble throws NullPointerException on an unset (null) value and
     * NumberFormatException on non-numeric text.
     */
    private String longitude;//经度
    private String latitude;//纬度
    private String address;//地址
    private String is_collect;//是否收藏
    private List<GrogShopForHallVO> hall_list;//宴会厅列表
    private List<GrogShopForTeamVO> team_list;//婚礼团队列表

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getHotel_name() {
        return hotel_name;
    }

    public void setHotel_name(String hotel_name) {
        this.hotel_name = hotel_name;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing halls through it changes
     * this object.
     */
    public List<GrogShopForHallVO> getHall_list() {
        return hall_list;
    }

    public void setHall_list(List<GrogShopForHallVO> hall_list) {
        this.hall_list = hall_list;
    }

    public List<GrogShopForTeamVO> getTeam_list() {
        return team_list;
    }

    public void setTeam_list(List<GrogShopForTeamVO> team_list) {
        this.team_list = team_list;
    }
}
