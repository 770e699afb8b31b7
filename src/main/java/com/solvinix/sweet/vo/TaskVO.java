/*
 * Carries one task together with its publisher's id, name and avatar, as plain string fields with
 * getters and setters. Every field, times and status included, stays a string, so code that
 * compares or formats them must parse them first.
 */
package com.solvinix.sweet.vo;

/**
 * One task (a request a user publishes). ctime and end_time are in epoch seconds; status is "1"
 * open, "2" closed, "3" stopped.
 */
public class TaskVO {

    /**
     * Each field is wrapped in single quotes, so a null field prints as 'null', which looks the
     * same as the text null.
     */
    @Override
    public String toString() {
        return "TaskVO{" +
                "mission_id='" + mission_id + '\'' +
                ", uid='" + uid + '\'' +
                ", uname='" + uname + '\'' +
                ", face='" + face + '\'' +
                ", title='" + title + '\'' +
                ", intro='" + intro + '\'' +
                ", ctime='" + ctime + '\'' +
                ", end_time='" + end_time + '\'' +
                ", status='" + status + '\'' +
                '}';
    }

    private String mission_id;//任务id
    private String uid;//发布者id
    private String uname;//发布者名称
    private String face;//发布者头像
    private String title;//标题
    private String intro;//内容
    /**
     * Kept as text; turning it into a java.util.Date needs a parse and a multiply by 1000, since
     * Date counts milliseconds, e.g. "1450000000" becomes 1450000000000L.
     */
    private String ctime;//发布时间
    private String end_time;//截止时间
    /**
     * A string code, so a check must use equals against "1", "2" or "3" rather than ==.
     */
    private String status;//状态

    public String getMission_id() {
        return mission_id;
    }

    public void setMission_id(String mission_id) {
        this.mission_id = mission_id;
    }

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
