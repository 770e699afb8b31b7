package com.solvinix.sweet.vo;

/**
 * Whether the viewer follows this user: following is "1" or "0".
 */
public class FollowStateVO {

    @Override
    public String toString() {
        return "FollowStateVO{" +
                "following='" + following + '\'' +
                '}';
    }

    private String following;//是否关注

    public String getFollowing() {
        return following;
    }

    public void setFollowing(String following) {
        this.following = following;
    }
}
