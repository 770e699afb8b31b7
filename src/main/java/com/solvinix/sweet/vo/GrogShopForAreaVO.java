package com.solvinix.sweet.vo;

import java.util.List;

/**
 * The areas a hotel list can be filtered by.
 */
public class GrogShopForAreaVO {

    @Override
    public String toString() {
        return "GrogShopForAreaVO{" +
                "areaList=" + areaList +
                '}';
    }

    private List<IntelligentCityVO> areaList;//区域列表

    public List<IntelligentCityVO> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<IntelligentCityVO> areaList) {
        this.areaList = areaList;
    }
}
