/*
 * Wraps a status with a list of IntelligentCityVO entries, each an area_id, title and pid; both
 * fields are stored and returned unchanged, the list by reference.
 */
package com.solvinix.sweet.vo;

import java.util.List;

/**
 * City reply: status plus the cities in list.
 */
public class IntelligentCitysVO {

    @Override
    public String toString() {
        // An unset list prints as list=null.
        return "IntelligentCitysVO{" +
                "status='" + status + '\'' +
                ", list=" + list +
                '}';
    }

    private String status;//成功失败标志
    private List<IntelligentCityVO> list;//城市列表

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<IntelligentCityVO> getList() {
        return list;
    }

    public void setList(List<IntelligentCityVO> list) {
        this.list = list;
    }
}
