/*
 * Plain holder for three counters with getters and setters. None is derived from another, so each
 * must be set on its own and stays null until then.
 */
package com.solvinix.sweet.vo;

/**
 * The user's post, following and follower counts, kept as text like the other counts.
 */
public class MyUsersCountVO {

    @Override
    public String toString() {
        return "MyUsersCountVO{" +
                "feed_count='" + feed_count + '\'' +
                ", following_count='" + following_count + '\'' +
                ", follower_count='" + follower_count + '\'' +
                '}';
    }

    /**
     * All three counts are Strings: parsing "12", for example, gives 12, but a null or empty value
     * will not parse as an integer.
     */
    private String feed_count;//动态数
    private String following_count;//关注人数
    private String follower_count;//粉丝人数

    public String getFeed_count() {
        return feed_count;
    }

    public void setFeed_count(String feed_count) {
        this.feed_count = feed_count;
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
}
