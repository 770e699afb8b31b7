/*
 * Wraps a status with the hotel list, each entry a MerChantForHotelVO, the same type
 * GrogShopSearchVO extends for search hits; the accessors pass both values through unchanged.
 */
package com.solvinix.sweet.vo;

import java.util.List;

/**
 * Hotel list reply: status plus the hotels in list.
 */
public class GrogShopVO {

    @Override
    public String toString() {
        // Prints every hotel through List.toString, which calls each entry's toString.
        return "GrogShopVO{" +
                "status='" + status + '\'' +
                ", list=" + list +
                '}';
    }

    private String status;//成功失败标志
    private List<MerChantForHotelVO> list;//酒店列表

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<MerChantForHotelVO> getList() {
        return list;
    }

    public void setList(List<MerChantForHotelVO> list) {
        this.list = list;
    }
}
