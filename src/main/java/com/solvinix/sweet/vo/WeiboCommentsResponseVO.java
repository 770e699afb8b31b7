/*
 * Carries one comment on a post for display: the commenter's name and avatar, the comment text and
 * its time, all strings set through setters and printed together by toString.
 */
package com.solvinix.sweet.vo;

/**
 * One comment on a post.
 */
public class WeiboCommentsResponseVO {

    @Override
    public String toString() {
        return "WeiboCommentsResponseVO{" +
                "uname='" + uname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", content='" + content + '\'' +
                ", ctime='" + ctime + '\'' +
                '}';
    }

    private String uname;//评论者名称
    private String avatar;//评论者头像
    private String content;//评论内容
    /**
     * Held as the text the reply carried; showing it as a date means parsing it first.
     */
    private String ctime;//评论时间

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }
}
