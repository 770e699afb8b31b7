/*
 * Wraps a status and a list of GrogShopRankVO types, each a type_id and type_name pair; both
 * fields are stored and returned unchanged, the list by reference.
 */
package com.solvinix.sweet.vo;

import java.util.List;

/**
 * Reply of the hotel types: status plus the types in list.
 */
public class GrogShopRankSVO {

    @Override
    public String toString() {
        // An unset list prints as list=null.
        return "GrogShopRankSVO{" +
                "status='" + status + '\'' +
                ", list=" + list +
                '}';
    }

    private String status;//成功失败标志
    private List<GrogShopRankVO> list;//酒店类型列表

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<GrogShopRankVO> getList() {
        return list;
    }

    public void setList(List<GrogShopRankVO> list) {
        this.list = list;
    }
}
