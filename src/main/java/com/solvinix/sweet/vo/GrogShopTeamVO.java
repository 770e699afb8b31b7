/*
 * Holds one wedding team's name and its members as a list of TeamForMember; this is the body
 * carried in GrogShopTeamSVO's list field, and both values pass through the accessors unchanged.
 */
package com.solvinix.sweet.vo;

import java.util.List;

/**
 * One wedding team with its members.
 */
public class GrogShopTeamVO {

    @Override
    public String toString() {
        return "GrogShopTeamVO{" +
                "team_name='" + team_name + '\'' +
                ", persionList=" + persionList +
                '}';
    }

    private String team_name;//团队名称
    private List<TeamForMember> persionList;//团队成员

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<TeamForMember> getPersionList() {
        return persionList;
    }

    public void setPersionList(List<TeamForMember> persionList) {
        this.persionList = persionList;
    }
}
