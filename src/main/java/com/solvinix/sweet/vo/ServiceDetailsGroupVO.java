package com.solvinix.sweet.vo;

import java.util.List;

/**
 * One group row of the service detail list, built on the screen from a ServiceDetailsListOthersVO.
 */
public class ServiceDetailsGroupVO {

    @Override
    public String toString() {
        return "ServiceDetailsGroupVO{" +
                "key='" + key + '\'' +
                ", image='" + image + '\'' +
                ", list=" + list +
                '}';
    }

    private String key;//分组标题
    private String image;//分组图标
    private List<ServiceDetailsScopeVO> list;//子项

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

    public List<ServiceDetailsScopeVO> getList() {
        return list;
    }

    public void setList(List<ServiceDetailsScopeVO> list) {
        this.list = list;
    }
}
