package com.solvinix.sweet.vo;

/**
 * One detail group of a service: a title with its icon, and its text and pictures in list.
 */
public class ServiceDetailsListOthersVO {

    @Override
    public String toString() {
        return "ServiceDetailsListOthersVO{" +
                "key='" + key + '\'' +
                ", image='" + image + '\'' +
                ", list=" + list +
                '}';
    }

    private String key;//分组标题
    private String image;//分组图标
    /**
     * Named list, but it holds one object with the text and the pictures.
     */
    private ServiceDetailsListOthersListVO list;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public ServiceDetailsListOthersListVO getList() {
        return list;
    }

    public void setList(ServiceDetailsListOthersListVO list) {
        this.list = list;
    }
}
