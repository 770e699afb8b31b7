/*
 * Wraps a status with a flat list of IntelligentCategoryVO entries. Any tree of categories must be
 * rebuilt by matching each entry's pid against the other entries' occupation_id.
 */
package com.solvinix.sweet.vo;

import java.util.List;

/**
 * Occupation category reply: status plus the categories in list.
 */
public class IntelligentCategorysVO {

    @Override
    public String toString() {
        return "IntelligentCategorysVO{" +
                "status='" + status + '\'' +
                ", list=" + list +
                '}';
    }

    private String status;//成功失败标志
    private List<IntelligentCategoryVO> list;//职业列表

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, so edits made through it change this reply.
     */
    public List<IntelligentCategoryVO> getList() {
        return list;
    }

    public void setList(List<IntelligentCategoryVO> list) {
        this.list = list;
    }
}
