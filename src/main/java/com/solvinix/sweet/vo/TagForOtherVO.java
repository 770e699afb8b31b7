/*
 * Holds one recommended tag as a plain data holder: its id and display text, both strings, read
 * and written only through the getters and setters, with toString giving both for logs.
 */
package com.solvinix.sweet.vo;

/**
 * One recommended tag.
 */
public class TagForOtherVO {

    @Override
    public String toString() {
        return "TagForOtherVO{" +
                "tag_id='" + tag_id + '\'' +
                ", value='" + value + '\'' +
                '}';
    }

    private String tag_id;//标签id
    private String value;//标签内容

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
