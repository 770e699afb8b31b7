/*
 * Wraps one picture address string, so a list of pictures is a list of these objects rather than
 * of bare strings. The value stays null until set.
 */
package com.solvinix.sweet.vo;

/**
 * One picture of a service detail group.
 */
public class ServiceDetailsListOthersListImageVO {

    @Override
    public String toString() {
        return "ServiceDetailsListOthersListImageVO{" +
                "image_url='" + image_url + '\'' +
                '}';
    }

    private String image_url;//图片地址

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
