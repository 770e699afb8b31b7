/*
 * Wraps a status with a list of GrogShopSearchVO hits. Since that class only extends
 * MerChantForHotelVO, each hit has the same fields as an entry in GrogShopVO's hotel list.
 */
package com.solvinix.sweet.vo;

import java.util.List;

/**
 * Hotel search reply: status plus the hits in list.
 */
public class GrogShopSearchSVO {

    @Override
    public String toString() {
        return "GrogShopSearchSVO{" +
                "status='" + status + '\'' +
                ", list=" + list +
                '}';
    }

    private String status;//成功失败标志
    private List<GrogShopSearchVO> list;//搜索结果

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<GrogShopSearchVO> getList() {
        return list;
    }

    /**
     * Stores the list reference as given, without copying.
     */
    public void setList(List<GrogShopSearchVO> list) {
        this.list = list;
    }
}
