/*
 * A leaf of the area tree inside AreaSecondVO.child: id and title only, with accessors and a
 * toString over both.
 */
package com.solvinix.sweet.vo;

/**
 * One district, the last level of the area tree.
 */
public class AreaThirdVO {

    @Override
    public String toString() {
        return "AreaThirdVO{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

    /**
     * Kept as a String, as at the upper levels of the tree.
     */
    private String id;//地区id
    private String title;//地区名称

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
}
