/*
 * Wraps the aptitude list reply: a status string plus a list of ZiZhiVO entries, set through
 * setters; toString prints the list through each entry's own toString.
 */
package com.solvinix.sweet.vo;

import java.util.List;

/**
 * Aptitude list reply: status plus the entries in data.
 */
public class ZiZhiSVO {

    @Override
    public String toString() {
        return "ZiZhiSVO{" +
                "status='" + status + '\'' +
                ", data=" + data +
                '}';
    }

    private String status;//成功失败标志
    private List<ZiZhiVO> data;//资质列表

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ZiZhiVO> getData() {
        return data;
    }

    public void setData(List<ZiZhiVO> data) {
        this.data = data;
    }
}
