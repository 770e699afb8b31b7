/*
 * Holds one province from AreaRespVO.list as id, title and the child list of AreaSecondVO cities,
 * with a getter and a setter each.
 */
package com.solvinix.sweet.vo;

import java.util.List;

/**
 * One province of the area tree, with its cities in child.
 */
public class AreaFirstVO {

    /**
     * Prints child through List.toString, which calls each city's toString, so the whole subtree
     * down to the districts ends up in one string.
     */
    @Override
    public String toString() {
        return "AreaFirstVO{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", child=" + child +
                '}';
    }

    private String id;//地区id
    private String title;//地区名称
    private List<AreaSecondVO> child;//城市列表

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<AreaSecondVO> getChild() {
        return child;
    }

    public void setChild(List<AreaSecondVO> child) {
        this.child = child;
    }
}
