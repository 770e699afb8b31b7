/*
 * Holds one city inside AreaFirstVO.child as id, title and its child list of AreaThirdVO
 * districts, with a getter and a setter each.
 */
package com.solvinix.sweet.vo;

import java.util.List;

/**
 * One city of the area tree, with its districts in child.
 */
public class AreaSecondVO {

    @Override
    public String toString() {
        return "AreaSecondVO{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", child=" + child +
                '}';
    }

    private String id;//地区id
    private String title;//地区名称
    /**
     * Null until setChild is called; toString then prints "null" for it instead of failing.
     */
    private List<AreaThirdVO> child;//区县列表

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

    public List<AreaThirdVO> getChild() {
        return child;
    }

    public void setChild(List<AreaThirdVO> child) {
        this.child = child;
    }
}
