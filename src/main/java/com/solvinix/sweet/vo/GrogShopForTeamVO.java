/*
 * Holds one wedding team as a hotel's detail lists it: id, name, picture and introduction, all as
 * text with plain accessors. It is the element type of GrogShopDetailsVO's team_list. The team's
 * members are held in GrogShopTeamVO instead, which this class does not reference.
 */
package com.solvinix.sweet.vo;

/**
 * One wedding team in a hotel's detail.
 */
public class GrogShopForTeamVO {

    @Override
    public String toString() {
        // Null fields print as the text null inside the quotes.
        return "GrogShopForTeamVO{" +
                "team_id='" + team_id + '\'' +
                ", team_name='" + team_name + '\'' +
                ", logo_url='" + logo_url + '\'' +
                ", intro='" + intro + '\'' +
                '}';
    }

    private String team_id;//团队id
    private String team_name;//团队名称
    private String logo_url;//团队图片
    private String intro;//简介

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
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
}
