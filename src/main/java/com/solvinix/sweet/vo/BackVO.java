package com.solvinix.sweet.vo;

/**
 * Plain status reply: status "1" for success, "0" for failure, with a message to show.
 */
public class BackVO {

    @Override
    public String toString() {
        return "BackVO{" +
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
