/*
 * Pairs a status string with one ServiceDetailsListVO stored under the name list. It is a single
 * object rather than a collection, and toString prints it through ServiceDetailsListVO's own
 * toString.
 */
package com.solvinix.sweet.vo;

public class ServiceDetailsRespVO {

    private String status;//成功失败标志

    @Override
    public String toString() {
        return "ServiceDetailsRespVO{" +
                "status='" + status + '\'' +
                ", list=" + list +
                '}';
    }

    private ServiceDetailsListVO list;//服务详情

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ServiceDetailsListVO getList() {
        return list;
    }

    public void setList(ServiceDetailsListVO list) {
        this.list = list;
    }

}
