/*
 * Pairs a status string with a list of SearchIntelligentVO entries. The accessors store and return
 * the same list reference. toString prints each entry through SearchIntelligentVO's toString, or
 * null when the list is unset.
 */
package com.solvinix.sweet.vo;

import java.util.List;

public class SearchIntelligentSVO {

    private String status;

    private List<SearchIntelligentVO> list;

    @Override
    public String toString() {
        return "SearchIntelligentSVO{" +
                "status='" + status + '\'' +
                ", list=" + list +
                '}';
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<SearchIntelligentVO> getList() {
        return list;
    }

    public void setList(List<SearchIntelligentVO> list) {
        this.list = list;
    }

}
