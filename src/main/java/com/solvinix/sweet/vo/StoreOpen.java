/*
 * Pairs a status string with a StoreState payload named msg. Nothing links the two, so status and
 * msg are set and read independently. toString shows msg through StoreState's own toString.
 */
package com.solvinix.sweet.vo;

public class StoreOpen {

    private String status;
    private StoreState msg;

    @Override
    public String toString() {
        return "StoreOpen{" +
                "status='" + status + '\'' +
                ", msg=" + msg +
                '}';
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public StoreState getMsg() {
        return msg;
    }

    public void setMsg(StoreState msg) {
        this.msg = msg;
    }

}
