package com.solvinix.sweet.vo;

/**
 * Status reply of the profile edits. Unlike BackVO the message comes in info.
 */
public class EditBackVO {

    @Override
    public String toString() {
        return "EditBackVO{" +
                "status='" + status + '\'' +
                ", info='" + info + '\'' +
                '}';
    }

    private String status;//成功失败标志
    private String info;//提示信息

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
