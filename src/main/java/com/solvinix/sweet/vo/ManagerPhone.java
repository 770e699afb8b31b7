package com.solvinix.sweet.vo;

/**
 * Account-management reply: status plus the bound phone number in msg.
 */
public class ManagerPhone {

    @Override
    public String toString() {
        return "ManagerPhone{" +
                "status='" + status + '\'' +
                ", msg=" + msg +
                '}';
    }

    private String status;//成功失败标志
    private Phone msg;//绑定的手机号

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Phone getMsg() {
        return msg;
    }

    public void setMsg(Phone msg) {
        this.msg = msg;
    }
}
