/*
 * Describes one member of a wedding team for display: the member's id, name, avatar, occupation id
 * and name, and the lead-planner flag, all strings set through setters.
 */
package com.solvinix.sweet.vo;

/**
 * One member of a wedding team. persion is "1" for the team's lead planner, "0" otherwise.
 */
public class TeamForMember {

    @Override
    public String toString() {
        return "TeamForMember{" +
                "uid='" + uid + '\'' +
                ", uname='" + uname + '\'' +
                ", face='" + face + '\'' +
                ", occupation_id='" + occupation_id + '\'' +
                ", occupation_name='" + occupation_name + '\'' +
                ", persion='" + persion + '\'' +
                '}';
    }

    private String uid;//用户id
    private String uname;//用户名称
    private String face;//用户头像
    /**
     * Set separately from occupation_name; nothing here keeps the id and the name consistent.
     */
    private String occupation_id;//职业id
    private String occupation_name;//职业名称
    /**
     * A string flag rather than a boolean, so a lead-planner check compares with "1" via equals; a
     * null value makes "1".equals(persion) false.
     */
    private String persion;//是否总策划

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

    public String getPersion() {
        return persion;
    }

    public void setPersion(String persion) {
        this.persion = persion;
    }
}
