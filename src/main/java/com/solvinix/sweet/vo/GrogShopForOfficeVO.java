/*
 * Holds one banquet hall in full: the hall's text fields, its labels as GrogShopForHallForTagVO,
 * and the cases held there as GrogShopForOfficeForCaseVO in works_list. It is the hall body that
 * GrogShopForOfficeSVO wraps in its list field. Compared with GrogShopForHallVO, it adds intro and
 * works_list and has no hall_id. Each accessor passes values through unchanged, and both lists are
 * kept by reference.
 */
package com.solvinix.sweet.vo;

import java.util.List;

/**
 * One banquet hall with its labels and the cases held in it.
 */
public class GrogShopForOfficeVO {

    @Override
    public String toString() {
        // Walks both lists through List.toString, so printing a hall also prints every label and
        // every case entry inside it.
        return "GrogShopForOfficeVO{" +
                "hall_name='" + hall_name + '\'' +
                ", logo_url='" + logo_url + '\'' +
                ", intro='" + intro + '\'' +
                ", floor='" + floor + '\'' +
                ", length='" + length + '\'' +
                ", wide='" + wide + '\'' +
                ", high='" + high + '\'' +
                ", tags=" + tags +
                ", works_list=" + works_list +
                '}';
    }

    private String hall_name;//宴会厅名称
    private String logo_url;//宴会厅图片
    private String intro;//简介
    private String floor;//楼层
    private String length;//长
    private String wide;//宽
    private String high;//高
    private List<GrogShopForHallForTagVO> tags;//标签
    /**
     * Each entry carries only works_id, title and logo_url, a shorter form than
     * GrogShopForOfficeForCaseDetailsVO.
     */
    private List<GrogShopForOfficeForCaseVO> works_list;//案例列表

    public String getHall_name() {
        return hall_name;
    }

    public void setHall_name(String hall_name) {
        this.hall_name = hall_name;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getWide() {
        return wide;
    }

    public void setWide(String wide) {
        this.wide = wide;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public List<GrogShopForHallForTagVO> getTags() {
        return tags;
    }

    public void setTags(List<GrogShopForHallForTagVO> tags) {
        this.tags = tags;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this hall.
     */
    public List<GrogShopForOfficeForCaseVO> getWorks_list() {
        return works_list;
    }

    public void setWorks_list(List<GrogShopForOfficeForCaseVO> works_list) {
        this.works_list = works_list;
    }
}
