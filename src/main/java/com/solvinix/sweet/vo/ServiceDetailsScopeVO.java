package com.solvinix.sweet.vo;

/**
 * One child row of the service detail list: a text and one picture, either may be "".
 */
public class ServiceDetailsScopeVO {

    @Override
    public String toString() {
        return "ServiceDetailsScopeVO{" +
                "value='" + value + '\'' +
                ", image='" + image + '\'' +
                '}';
    }

    private String value;//内容
    private String image;//图片地址

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
