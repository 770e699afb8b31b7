/*
 * Has the same status-plus-msg shape as StoreOpen, but msg is a StoreOpenIdVO that carries a
 * store_id string. Reading the id takes getMsg().getStore_id(), which throws NullPointerException
 * when msg was never set.
 */
package com.solvinix.sweet.vo;

public class StoreOpenFirstVO {

    private String status;
    private StoreOpenIdVO msg;

    @Override
    public String toString() {
        return "StoreOpenFirstVO{" +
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

    public StoreOpenIdVO getMsg() {
        return msg;
    }

    public void setMsg(StoreOpenIdVO msg) {
        this.msg = msg;
    }

}
