/*
 * Holds one hall as it appears inside a hotel's detail: an id, a name, a picture, the floor, three
 * size fields and a list of labels. Values pass through unchanged, and the setters store
 * references as given, so the tags list is shared with whoever set it. Unlike GrogShopForOfficeVO,
 * it carries hall_id but has no intro and no case list.
 */
package com.solvinix.sweet.vo;

import java.util.List;

/**
 * One banquet hall in a hotel's detail. Sizes are kept as text.
 */
public class GrogShopForHallVO {

    @Override
    public String toString() {
        // Prints each text field in quotes, with null ones as 'null', and prints the tags through
        // List.toString, which shows each label as GrogShopForHallForTagVO{name='...'}.
        return "GrogShopForHallVO{" +
                "hall_id='" + hall_id + '\'' +
                ", hall_name='" + hall_name + '\'' +
                ", logo_url='" + logo_url + '\'' +
                ", floor='" + floor + '\'' +
                ", length='" + length + '\'' +
                ", wide='" + wide + '\'' +
                ", high='" + high + '\'' +
                ", tags=" + tags +
                '}';
    }

    private String hall_id;//宴会厅id
    private String hall_name;//宴会厅名称
    private String logo_url;//宴会厅图片
    private String floor;//楼层
    /**
     * length, wide and high are three separate text values; nothing here ties them to a unit or
     * checks that they are numbers.
     */
    private String length;//长
    private String wide;//宽
    private String high;//高
    private List<GrogShopForHallForTagVO> tags;//标签

    public String getHall_id() {
        return hall_id;
    }

    public void setHall_id(String hall_id) {
        this.hall_id = hall_id;
    }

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
}
