package com.solvinix.sweet.vo;

import java.util.List;

/**
 * Area tree reply: status plus the provinces in list, each holding its cities and districts.
 */
public class AreaRespVO {

    @Override
    public String toString() {
        return "AreaRespVO{" +
                "status='" + status + '\'' +
                ", list=" + list +
                '}';
    }

    private String status;//成功失败标志
    private List<AreaFirstVO> list;//省份列表

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<AreaFirstVO> getList() {
        return list;
    }

    public void setList(List<AreaFirstVO> list) {
        this.list = list;
    }
}
