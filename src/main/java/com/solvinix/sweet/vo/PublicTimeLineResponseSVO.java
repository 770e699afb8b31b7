/*
 * Pairs a status string with a list of PublicTimeLineResponseVO posts. The setter stores the given
 * list reference as is, and the getter returns that same reference.
 */
package com.solvinix.sweet.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also writes the list, and it succeeds only if the runtime
 * classes of the list and its elements are serializable.
 */
public class PublicTimeLineResponseSVO implements Serializable {

    @Override
    public String toString() {
        return "PublicTimeLineResponseSVO{" +
                "status='" + status + '\'' +
                ", list=" + list +
                '}';
    }

    private String status;

    /**
     * A null list and an empty list stay distinct; toString prints them as null and [].
     */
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
