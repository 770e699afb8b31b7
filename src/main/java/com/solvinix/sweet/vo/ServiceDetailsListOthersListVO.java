/*
 * Pairs a title string named value with a list of ServiceDetailsListOthersListImageVO entries.
 * toString quotes value but prints the image list bare, so an unset value shows as 'null' and an
 * unset list as null.
 */
package com.solvinix.sweet.vo;

import java.util.List;

public class ServiceDetailsListOthersListVO {

    @Override
    public String toString() {
        return "ServiceDetailsListOthersListVO{" +
                "value='" + value + '\'' +
                ", image=" + image +
                '}';
    }

    private String value;//标题

    private List<ServiceDetailsListOthersListImageVO> image;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<ServiceDetailsListOthersListImageVO> getImage() {
        return image;
    }

    public void setImage(List<ServiceDetailsListOthersListImageVO> image) {
        this.image = image;
    }

}
