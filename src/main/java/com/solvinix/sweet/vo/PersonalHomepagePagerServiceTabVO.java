/*
 * Plain holder for the five text fields of one service, with getters and setters and no checks.
 * PersonalHomepagePagerServiceVO extends it, so changes here reach that class too.
 */
package com.solvinix.sweet.vo;

/**
 * One service in a service list.
 */
public class PersonalHomepagePagerServiceTabVO {

    @Override
    public String toString() {
        // Quotes every field, so unset ones print as 'null'.
        return "PersonalHomepagePagerServiceTabVO{" +
                "service_id='" + service_id + '\'' +
                ", title='" + title + '\'' +
                ", logo='" + logo + '\'' +
                ", price='" + price + '\'' +
                ", collect_count='" + collect_count + '\'' +
                '}';
    }

    private String service_id;//服务id
    private String title;//标题
    private String logo;//服务图片
    /**
     * price and collect_count are Strings, so any sum or sort on them needs parsing first; as
     * text, "10" sorts before "9".
     */
    private String price;//价格
    private String collect_count;//收藏数

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getCollect_count() {
        return collect_count;
    }

    public void setCollect_count(String collect_count) {
        this.collect_count = collect_count;
    }
}
