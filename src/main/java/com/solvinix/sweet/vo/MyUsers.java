package com.solvinix.sweet.vo;

/**
 * Reply of the user's own counters: status plus the counts in msg.
 */
public class MyUsers {

    @Override
    public String toString() {
        return "MyUsers{" +
                "status='" + status + '\'' +
                ", msg=" + msg +
                '}';
    }

    private String status;//成功失败标志
    private MyUsersCountVO msg;//计数

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public MyUsersCountVO getMsg() {
        return msg;
    }

    public void setMsg(MyUsersCountVO msg) {
        this.msg = msg;
    }
}
