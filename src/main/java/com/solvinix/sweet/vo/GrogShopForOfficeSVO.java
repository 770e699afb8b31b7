package com.solvinix.sweet.vo;

/**
 * Banquet hall detail reply: status plus one hall in list.
 */
public class GrogShopForOfficeSVO {

    @Override
    public String toString() {
        return "GrogShopForOfficeSVO{" +
                "status='" + status + '\'' +
                ", list=" + list +
                '}';
    }

    private String status;//成功失败标志
    /**
     * Named list, but it holds one hall, not a collection.
     */
    private GrogShopForOfficeVO list;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public GrogShopForOfficeVO getList() {
        return list;
    }

    public void setList(GrogShopForOfficeVO list) {
        this.list = list;
    }
}
