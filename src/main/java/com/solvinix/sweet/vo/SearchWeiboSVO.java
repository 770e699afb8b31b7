/*
 * Has the same status and PublicTimeLineResponseVO list shape as PublicTimeLineResponseSVO, but
 * does not implement Serializable. The setter stores the given list reference as is, and toString
 * prints the list through its elements' own toString.
 */
package com.solvinix.sweet.vo;

import java.util.List;

public class SearchWeiboSVO {

    @Override
    public String toString() {
        return "SearchWeiboSVO{" +
                "status='" + status + '\'' +
                ", list=" + list +
                '}';
    }

    private String status;

    private List<PublicTimeLineResponseVO> list;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<PublicTimeLineResponseVO> getList() {
        return list;
    }

    public void setList(List<PublicTimeLineResponseVO> list) {
        this.list = list;
    }

}
