/*
 * Carries the status flag and the list of CollectShopVO entries; toString prints the list through
 * List.toString, one entry per element.
 */
package com.solvinix.sweet.vo;

import java.util.List;

/**
 * Reply of the collected stores: status plus the stores in list.
 */
public class CollectShopRespVO {

    @Override
    public String toString() {
        return "CollectShopRespVO{" +
                "status='" + status + '\'' +
                ", list=" + list +
                '}';
    }

    private String status;//成功失败标志
    /**
     * Null until setList is called, so getList can return null.
     */
    private List<CollectShopVO> list;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<CollectShopVO> getList() {
        return list;
    }

    public void setList(List<CollectShopVO> list) {
        this.list = list;
    }
}
