/*
 * Plain wrapper pairing a status string with a list of case entries. Neither field is set by
 * default, so both may be null.
 */
package com.solvinix.sweet.vo;

import java.util.List;

/**
 * Case list reply: status plus the cases in list.
 */
public class PersonalHomepagePagerCaseTabRespVO {

    @Override
    public String toString() {
        // Prints the list through List.toString, which shows each case through its own toString.
        return "PersonalHomepagePagerCaseTabRespVO{" +
                "status='" + status + '\'' +
                ", list=" + list +
                '}';
    }

    private String status;//成功失败标志
    private List<PersonalHomepagePagerCaseTabVO> list;//案例列表

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<PersonalHomepagePagerCaseTabVO> getList() {
        return list;
    }

    public void setList(List<PersonalHomepagePagerCaseTabVO> list) {
        this.list = list;
    }
}
