/*
 * Holds one case in detail: a team id, a title, a cover picture, an introduction under the key
 * inro, and a list of further pictures as OfficeCaseVO. Fields pass straight through the accessors
 * with no checks, and the attach list is stored and returned by reference.
 */
package com.solvinix.sweet.vo;

import java.util.List;

/**
 * One case held in a banquet hall, with its pictures in attach.
 */
public class GrogShopForOfficeForCaseDetailsVO {

    @Override
    public String toString() {
        // A null attach prints as attach=null and an empty one as attach=[].
        return "GrogShopForOfficeForCaseDetailsVO{" +
                "team_id='" + team_id + '\'' +
                ", title='" + title + '\'' +
                ", logo_url='" + logo_url + '\'' +
                ", inro='" + inro + '\'' +
                ", attach=" + attach +
                '}';
    }

    private String team_id;//团队id
    private String title;//标题
    private String logo_url;//案例图片
    /**
     * The key is spelled inro, as the screen reads it.
     */
    private String inro;//简介
    /**
     * Both this field and logo_url hold case pictures: logo_url is a single text value, while
     * attach is a list of OfficeCaseVO entries.
     */
    private List<OfficeCaseVO> attach;//案例图片

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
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

    public String getInro() {
        return inro;
    }

    public void setInro(String inro) {
        this.inro = inro;
    }

    public List<OfficeCaseVO> getAttach() {
        return attach;
    }

    public void setAttach(List<OfficeCaseVO> attach) {
        this.attach = attach;
    }
}
