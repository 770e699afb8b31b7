package com.solvinix.sweet.vo;

/**
 * One avatar in the row of users who liked a post.
 */
public class HeadImageVO {

    @Override
    public String toString() {
        return "HeadImageVO{" +
                "avatar='" + avatar + '\'' +
                '}';
    }

    private String avatar;//用户头像

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
