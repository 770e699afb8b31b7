/*
 * Holds one case as an entry in a hall's works_list: its works_id, title and picture as text, with
 * plain accessors and a toString that prints all three.
 */
package com.solvinix.sweet.vo;

/**
 * One case held in a banquet hall.
 */
public class GrogShopForOfficeForCaseVO {

    @Override
    public String toString() {
        // Null fields print as the text null inside the quotes, for example works_id='null' before
        // setWorks_id is called.
        return "GrogShopForOfficeForCaseVO{" +
                "works_id='" + works_id + '\'' +
                ", title='" + title + '\'' +
                ", logo_url='" + logo_url + '\'' +
                '}';
    }

    private String works_id;//案例id
    private String title;//标题
    private String logo_url;//案例图片

    public String getWorks_id() {
        return works_id;
    }

    public void setWorks_id(String works_id) {
        this.works_id = works_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }
}
