/*
 * Holds two independent tag lists: user_tags of UserInfoTagVO and recommend of TagForOtherVO, each
 * with its own accessors. Each field is declared next to its accessors. toString prints both lists
 * through their elements' toString, or null when a list is unset.
 */
package com.solvinix.sweet.vo;

import java.util.List;

public class TagSVO {

    @Override
    public String toString() {
        return "TagSVO{" +
                "user_tags=" + user_tags +
                ", recommend=" + recommend +
                '}';
    }

    private List<UserInfoTagVO> user_tags;//用户标签

    public List<UserInfoTagVO> getUser_tags() {
        return user_tags;
    }

    public void setUser_tags(List<UserInfoTagVO> user_tags) {
        this.user_tags = user_tags;
    }

    private List<TagForOtherVO> recommend;//推荐标签

    public List<TagForOtherVO> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<TagForOtherVO> recommend) {
        this.recommend = recommend;
    }
}
