package com.solvinix.sweet.vo;

/**
 * Hotel detail reply: status plus one hotel in list.
 */
public class GrogShopDetailsSVO {

    @Override
    public String toString() {
        return "GrogShopDetailsSVO{" +
                "status='" + status + '\'' +
                ", list=" + list +
                '}';
    }

    private String status;//成功失败标志
    /**
     * Named list, but it holds one hotel, not a collection.
     */
    private GrogShopDetailsVO list;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public GrogShopDetailsVO getList() {
        return list;
    }

    public void setList(GrogShopDetailsVO list) {
        this.list = list;
    }
}
