/*
 * Carries one label's text for the tags lists of GrogShopForHallVO and GrogShopForOfficeVO, with
 * no logic beyond access and toString.
 */
package com.solvinix.sweet.vo;

/**
 * One label of a banquet hall.
 */
public class GrogShopForHallForTagVO {

    @Override
    public String toString() {
        return "GrogShopForHallForTagVO{" +
                "name='" + name + '\'' +
                '}';
    }

    private String name;//标签名称

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
