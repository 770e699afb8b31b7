/*
 * Holds one occupation category as three text fields: its id, its name and the id of its parent,
 * with plain accessors and a toString.
 */
package com.solvinix.sweet.vo;

/**
 * One occupation category. pid is the parent category, "0" at the top level.
 */
public class IntelligentCategoryVO {

    @Override
    public String toString() {
        return "IntelligentCategoryVO{" +
                "occupation_id='" + occupation_id + '\'' +
                ", title='" + title + '\'' +
                ", pid='" + pid + '\'' +
                '}';
    }

    private String occupation_id;//职业id
    private String title;//职业名称
    /**
     * A child category names its parent by holding the parent's occupation_id here as text.
     */
    private String pid;//父级id

    public String getOccupation_id() {
        return occupation_id;
    }

    public void setOccupation_id(String occupation_id) {
        this.occupation_id = occupation_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
