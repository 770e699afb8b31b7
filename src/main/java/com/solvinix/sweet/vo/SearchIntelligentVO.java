/*
 * Holds ten plain properties: uid, uname, face, the occupation id and name, intro, a
 * SearchIntelligentFollowStateVO, the follower count, a store flag and a company name. Each
 * property is set and read on its own, with no checks or conversions.
 */
package com.solvinix.sweet.vo;

import java.io.Serializable;

/**
 * Java serialization writes all ten fields. This requires the runtime class of follow_state to be
 * serializable whenever that field is non-null.
 */
public class SearchIntelligentVO implements Serializable {

    /**
     * Lists all ten fields in declaration order, quoting the nine strings and printing
     * follow_state bare through its own toString. For example, uid "5" with everything else unset
     * gives SearchIntelligentVO{uid='5', uname='null', ..., follow_state=null, ...,
     * company='null'}.
     */
    @Override
    public String toString() {
        return "SearchIntelligentVO{" +
                "uid='" + uid + '\'' +
                ", uname='" + uname + '\'' +
                ", face='" + face + '\'' +
                ", occupation_id='" + occupation_id + '\'' +
                ", occupation_name='" + occupation_name + '\'' +
                ", intro='" + intro + '\'' +
                ", follow_state=" + follow_state +
                ", follower_count='" + follower_count + '\'' +
                ", has_store='" + has_store + '\'' +
                ", company='" + company + '\'' +
                '}';
    }

    private String uid;
    private String uname;
    private String face;
    private String occupation_id;
    private String occupation_name;
    private String intro;
    /**
     * Declared as SearchIntelligentFollowStateVO, a different type from the FollowStateVO used in
     * PersonalHomepagePagerVO.
     */
    private SearchIntelligentFollowStateVO follow_state;
    /**
     * Kept as text like the counts in PersonalHomepagePagerVO, so it must be parsed before any
     * arithmetic.
     */
    private String follower_count;
    private String has_store;
    private String company;//公司名

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getOccupation_id() {
        return occupation_id;
    }

    public void setOccupation_id(String occupation_id) {
        this.occupation_id = occupation_id;
    }

    public String getOccupation_name() {
        return occupation_name;
    }

    public void setOccupation_name(String occupation_name) {
        this.occupation_name = occupation_name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public SearchIntelligentFollowStateVO getFollow_state() {
        return follow_state;
    }

    public void setFollow_state(SearchIntelligentFollowStateVO follow_state) {
        this.follow_state = follow_state;
    }

    public String getFollower_count() {
        return follower_count;
    }

    public void setFollower_count(String follower_count) {
        this.follower_count = follower_count;
    }

    public String getHas_store() {
        return has_store;
    }

    public void setHas_store(String has_store) {
        this.has_store = has_store;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }
}
