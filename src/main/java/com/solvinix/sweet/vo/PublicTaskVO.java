/*
 * Pairs a free-text status with a TaskVO payload named msg. toString quotes status but prints msg
 * through TaskVO's own toString, or null when unset.
 */
package com.solvinix.sweet.vo;

public class PublicTaskVO {

    @Override
    public String toString() {
        return "PublicTaskVO{" +
                "status='" + status + '\'' +
                ", msg=" + msg +
                '}';
    }

    private String status;//成功失败标志
    private TaskVO msg;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public TaskVO getMsg() {
        return msg;
    }

    public void setMsg(TaskVO msg) {
        this.msg = msg;
    }
}
