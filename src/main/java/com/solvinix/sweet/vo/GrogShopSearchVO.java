package com.solvinix.sweet.vo;

/**
 * One hotel search hit.
 */
public class GrogShopSearchVO {

    @Override
    public String toString() {
        return "GrogShopSearchVO{" +
                "hotel_id='" + hotel_id + '\'' +
                ", hotel_name='" + hotel_name + '\'' +
                ", logo_url='" + logo_url + '\'' +
                ", type_name='" + type_name + '\'' +
                ", area='" + area + '\'' +
                ", collect_count='" + collect_count + '\'' +
                ", max_scale='" + max_scale + '\'' +
                ", min_scale='" + min_scale + '\'' +
                '}';
    }

    private String hotel_id;//酒店id
    private String hotel_name;//酒店名称
    private String logo_url;//酒店图片
    private String type_name;//酒店类型
    private String area;//区域
    private String collect_count;//收藏数
    private String max_scale;//最大桌数
    private String min_scale;//最小桌数

    public String getHotel_id() {
        return hotel_id;
    }

    public void setHotel_id(String hotel_id) {
        this.hotel_id = hotel_id;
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

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCollect_count() {
        return collect_count;
    }

    public void setCollect_count(String collect_count) {
        this.collect_count = collect_count;
    }

    public String getMax_scale() {
        return max_scale;
    }

    public void setMax_scale(String max_scale) {
        this.max_scale = max_scale;
    }

    public String getMin_scale() {
        return min_scale;
    }

    public void setMin_scale(String min_scale) {
        this.min_scale = min_scale;
    }
}
