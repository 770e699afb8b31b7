/*
 * Holds one user's personal homepage as plain mutable properties: profile strings, a follow state,
 * a service area, and lists of tags, services, works, aptitudes and posts. Every field starts null
 * and changes only through its setter. Each getter returns the stored reference itself, so a
 * caller that edits a returned list edits this object's list. No method checks or converts a
 * value, and no setter depends on another, so properties can be filled in any order.
 */
package com.solvinix.sweet.vo;

import java.util.List;

public class PersonalHomepagePagerVO {

    /**
     * Declared apart from the other fields and not part of the text built by toString. It is
     * reached only through getService_area and setService_area.
     */
    private ServiceAreaVO service_area;



    /**
     * Under JavaBeans naming this accessor pair exposes a property called service_area, with the
     * underscore kept. The same holds for every other underscored getter and setter here.
     */
    public ServiceAreaVO getService_area() {
        return service_area;
    }

    public void setService_area(ServiceAreaVO service_area) {
        this.service_area = service_area;
    }

    /**
     * Builds a one-line debug text by joining the fields from uid to share in their declaration
     * order. The string fields are wrapped in single quotes, while follow_state and the lists are
     * appended bare through their own toString. An unset uname therefore prints as uname='null',
     * which looks the same as the literal text null, and an unset follow_state prints as
     * follow_state=null. Fields are written out by hand, so a new field appears here only if it is
     * added to this chain.
     */
    @Override
    public String toString() {
        return "PersonalHomepagePagerVO{" +
                "uid='" + uid + '\'' +
                ", uname='" + uname + '\'' +
                ", location='" + location + '\'' +
                ", intro='" + intro + '\'' +
                ", store_image='" + store_image + '\'' +
                ", occupation_id='" + occupation_id + '\'' +
                ", occupation_name='" + occupation_name + '\'' +
                ", face='" + face + '\'' +
                ", avatar_big='" + avatar_big + '\'' +
                ", following_count='" + following_count + '\'' +
                ", follower_count='" + follower_count + '\'' +
                ", has_store='" + has_store + '\'' +
                ", follow_state=" + follow_state +
                ", share_url='" + share_url + '\'' +
                ", user_tags=" + user_tags +
                ", company='" + company + '\'' +
                ", is_collect='" + is_collect + '\'' +
                ", service=" + service +
                ", works=" + works +
                ", sex='" + sex + '\'' +
                ", age='" + age + '\'' +
                ", occupation_icon='" + occupation_icon + '\'' +
                ", aptitude=" + aptitude +
                ", share=" + share +
                '}';
    }

    private String uid;//用户id
    private String uname;//用户名称
    private String location;//地点
    private String intro;//简介
    private String store_image;//门店图片
    private String occupation_id;//职业id
    private String occupation_name;//职业名称
    private String face;//用户头像
    private String avatar_big;//头像大图
    /**
     * Both counts are kept as text, so a caller that adds to or compares them must parse them
     * first. Nothing here checks that they hold digits.
     */
    private String following_count;//关注人数
    private String follower_count;//粉丝人数
    /**
     * A string, not a boolean, so its yes or no meaning depends entirely on the stored text.
     * Nothing here limits what that text can be.
     */
    private String has_store;//是否有店铺地址
    private FollowStateVO follow_state;//关注状态
    private String share_url;//分享地址
    /**
     * The five list fields user_tags, service, works, aptitude and share can each be null when
     * never set, which is distinct from an empty list. toString prints these two cases as null and
     * [] respectively.
     */
    private List<PersonalHomepageTabVO> user_tags;//用户标签
    private String company;//公司名称
    /**
     * Like has_store, this flag is free text with no fixed set of values enforced in this class.
     */
    private String is_collect;//是否收藏
    private List<PersonalHomepagePagerServiceVO> service;//服务
    private List<PersonalHomepagePagerCaseVO> works;//作品列表
    private String sex;//性别
    private String age;//年龄
    private String occupation_icon;//职业图片
    private List<ZiZhiVO> aptitude;//资质
    /**
     * Uses the same PublicTimeLineResponseVO element type as the list fields of
     * PublicTimeLineResponseSVO and SearchWeiboSVO.
     */
    private List<PublicTimeLineResponseVO> share;//动态列表

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getOccupation_icon() {
        return occupation_icon;
    }

    public void setOccupation_icon(String occupation_icon) {
        this.occupation_icon = occupation_icon;
    }

    public List<ZiZhiVO> getAptitude() {
        return aptitude;
    }

    public void setAptitude(List<ZiZhiVO> aptitude) {
        this.aptitude = aptitude;
    }

    public List<PublicTimeLineResponseVO> getShare() {
        return share;
    }

    public void setShare(List<PublicTimeLineResponseVO> share) {
        this.share = share;
    }

    public String getAvatar_big() {
        return avatar_big;
    }

    public void setAvatar_big(String avatar_big) {
        this.avatar_big = avatar_big;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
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

    public String getStore_image() {
        return store_image;
    }

    public void setStore_image(String store_image) {
        this.store_image = store_image;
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

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getFollowing_count() {
        return following_count;
    }

    public void setFollowing_count(String following_count) {
        this.following_count = following_count;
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

    public FollowStateVO getFollow_state() {
        return follow_state;
    }

    public void setFollow_state(FollowStateVO follow_state) {
        this.follow_state = follow_state;
    }

    public List<PersonalHomepageTabVO> getUser_tags() {
        return user_tags;
    }

    public void setUser_tags(List<PersonalHomepageTabVO> user_tags) {
        this.user_tags = user_tags;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public List<PersonalHomepagePagerServiceVO> getService() {
        return service;
    }

    public void setService(List<PersonalHomepagePagerServiceVO> service) {
        this.service = service;
    }

    public List<PersonalHomepagePagerCaseVO> getWorks() {
        return works;
    }

    public void setWorks(List<PersonalHomepagePagerCaseVO> works) {
        this.works = works;
    }
}
