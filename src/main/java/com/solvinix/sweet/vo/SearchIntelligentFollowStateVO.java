package com.solvinix.sweet.vo;

import java.io.Serializable;

/**
 * Follow state of a search hit: following is "1" or "0". Serializable like the hit that holds it.
 */
public class SearchIntelligentFollowStateVO implements Serializable {

    @Override
    public String toString() {
        return "SearchIntelligentFollowStateVO{" +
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
