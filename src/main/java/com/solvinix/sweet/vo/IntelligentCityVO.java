package com.solvinix.sweet.vo;

/**
 * One city or area to filter by. The hotel screens reuse pid for a table-count bound.
 */
public class IntelligentCityVO {

    @Override
    public String toString() {
        return "IntelligentCityVO{" +
                "area_id='" + area_id + '\'' +
                ", title='" + title + '\'' +
                ", pid='" + pid + '\'' +
                '}';
    }

    private String area_id;//地区id
    private String title;//地区名称
    private String pid;//父级id

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
