/*
 * Carries a status and a message with the same fields, accessors and toString layout as BackVO,
 * but as a separate type.
 */
package com.solvinix.sweet.vo;

/**
 * Status reply of saving an aptitude entry.
 */
public class BackZiZhiVO {

    @Override
    public String toString() {
        return "BackZiZhiVO{" +
                "status='" + status + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }

    /**
     * A String, so any check of the flag is a text comparison.
     */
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
