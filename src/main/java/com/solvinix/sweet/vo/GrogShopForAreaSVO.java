package com.solvinix.sweet.vo;

/**
 * Reply of the hotel area filter: status plus the areas, wrapped in one object in list.
 */
public class GrogShopForAreaSVO {

    @Override
    public String toString() {
        return "GrogShopForAreaSVO{" +
                "status='" + status + '\'' +
                ", list=" + list +
                '}';
    }

    private String status;//成功失败标志
    /**
     * Named list, but it holds one object whose areaList is the collection.
     */
    private GrogShopForAreaVO list;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public GrogShopForAreaVO getList() {
        return list;
    }

    public void setList(GrogShopForAreaVO list) {
        this.list = list;
    }
}
