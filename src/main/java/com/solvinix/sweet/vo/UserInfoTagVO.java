package com.solvinix.sweet.vo;

/**
 * One tag cell of the profile screen. isEdit is set on the screen, not by the server.
 */
public class UserInfoTagVO {

    @Override
    public String toString() {
        return "UserInfoTagVO{" +
                "tag_id='" + tag_id + '\'' +
                ", value='" + value + '\'' +
                ", isEdit=" + isEdit +
                '}';
    }

    private String tag_id;//标签id
    private String value;//标签内容
    private boolean isEdit;//是否编辑状态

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

    public boolean isEdit() {
        return isEdit;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }
}
