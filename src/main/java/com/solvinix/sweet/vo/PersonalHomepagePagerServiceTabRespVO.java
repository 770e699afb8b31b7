/*
 * Plain wrapper pairing a status string with a list of service entries. Both start as null and are
 * filled only through the setters.
 */
package com.solvinix.sweet.vo;

import java.util.List;

/**
 * Service list reply: status plus the services in list.
 */
public class PersonalHomepagePagerServiceTabRespVO {

    @Override
    public String toString() {
        // The list prints through List.toString, which calls each service's own toString.
        return "PersonalHomepagePagerServiceTabRespVO{" +
                "status='" + status + '\'' +
                ", list=" + list +
                '}';
    }

    private String status;//成功失败标志
    private List<PersonalHomepagePagerServiceTabVO> list;//服务列表

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<PersonalHomepagePagerServiceTabVO> getList() {
        return list;
    }

    public void setList(List<PersonalHomepagePagerServiceTabVO> list) {
        this.list = list;
    }
}
