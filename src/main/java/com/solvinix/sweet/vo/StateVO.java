package com.solvinix.sweet.vo;

/**
 * Status reply of the registration and phone-number calls, with the server's message in msg.
 */
public class StateVO {

    @Override
    public String toString() {
        return "StateVO{" +
                "status='" + status + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }

    private String status;//成功失败标志
    private String msg;//提示信息

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
