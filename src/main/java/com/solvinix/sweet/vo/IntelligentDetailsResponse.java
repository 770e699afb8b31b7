/*
 * Wraps a status with a list of IntelligentDetailsVO entries. The accessors pass both through
 * unchanged, the list by reference, so the entries set here are the same objects a caller later
 * reads.
 */
package com.solvinix.sweet.vo;

import java.util.List;

/**
 * Professional search reply: status plus the professionals in list.
 */
public class IntelligentDetailsResponse {

    @Override
    public String toString() {
        return "IntelligentDetailsResponse{" +
                "status='" + status + '\'' +
                ", list=" + list +
                '}';
    }

    private String status;//成功失败标志
    private List<IntelligentDetailsVO> list;//达人列表

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<IntelligentDetailsVO> getList() {
        return list;
    }

    public void setList(List<IntelligentDetailsVO> list) {
        this.list = list;
    }
}
