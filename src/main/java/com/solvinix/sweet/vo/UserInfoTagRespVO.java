/*
 * Holds the signed-in user's profile as the profile screen reads it: string fields for identity,
 * contact and description, plus three nested parts, the service area, the occupation and the tag
 * list. Each field is set on its own through its setter and nothing here checks or links them, so
 * a reader must handle any field, nested object or the tag list being null.
 */
package com.solvinix.sweet.vo;

import java.util.List;

/**
 * The user's own profile as the profile screen reads it.
 */
public class UserInfoTagRespVO {

    /**
     * Nested objects and the tag list print through their own toString, so the output also shows
     * each tag's text and edit flag.
     */
    @Override
    public String toString() {
        return "UserInfoTagRespVO{" +
                "uid='" + uid + '\'' +
                ", uname='" + uname + '\'' +
                ", avatar_middle='" + avatar_middle + '\'' +
                ", sex='" + sex + '\'' +
                ", birthday='" + birthday + '\'' +
                ", phone='" + phone + '\'' +
                ", location='" + location + '\'' +
                ", intro='" + intro + '\'' +
                ", company='" + company + '\'' +
                ", aptitude_count='" + aptitude_count + '\'' +
                ", service_area=" + service_area +
                ", occupation=" + occupation +
                ", user_tags=" + user_tags +
                '}';
    }

    private String uid;//用户id
    private String uname;//用户名称
    private String avatar_middle;//头像
    private String sex;//性别
    private String birthday;//生日
    private String phone;//手机号
    private String location;//地点
    private String intro;//简介
    private String company;//公司名称
    /**
     * A count kept as text, e.g. "3"; Integer.parseInt turns it into a number but throws
     * NumberFormatException on an empty or null value.
     */
    private String aptitude_count;//资质条数
    /**
     * Nested objects are held by reference, so changing the ServiceAreaVO or IntelligentCategoryVO
     * the getter returns changes this profile too.
     */
    private ServiceAreaVO service_area;//服务范围
    private IntelligentCategoryVO occupation;//职业
    /**
     * Tags whose UserInfoTagVO carries the screen's own isEdit flag; the getter hands out this
     * same list, so edits made through it show up here.
     */
    private List<UserInfoTagVO> user_tags;//用户标签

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

    public String getAvatar_middle() {
        return avatar_middle;
    }

    public void setAvatar_middle(String avatar_middle) {
        this.avatar_middle = avatar_middle;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getAptitude_count() {
        return aptitude_count;
    }

    public void setAptitude_count(String aptitude_count) {
        this.aptitude_count = aptitude_count;
    }

    public ServiceAreaVO getService_area() {
        return service_area;
    }

    public void setService_area(ServiceAreaVO service_area) {
        this.service_area = service_area;
    }

    public IntelligentCategoryVO getOccupation() {
        return occupation;
    }

    public void setOccupation(IntelligentCategoryVO occupation) {
        this.occupation = occupation;
    }

    public List<UserInfoTagVO> getUser_tags() {
        return user_tags;
    }

    public void setUser_tags(List<UserInfoTagVO> user_tags) {
        this.user_tags = user_tags;
    }
}
