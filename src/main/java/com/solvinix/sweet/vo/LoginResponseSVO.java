/*
 * Wraps a status with the user in msg, a single LoginResponseVO rather than a list; the accessors
 * store and return that object unchanged.
 */
package com.solvinix.sweet.vo;

/**
 * Third-party login reply: status plus the logged-in user in msg.
 */
public class LoginResponseSVO {

    @Override
    public String toString() {
        // msg prints without quotes, through its own toString, or as null if it is unset.
        return "LoginResponseSVO{" +
                "status='" + status + '\'' +
                ", msg=" + msg +
                '}';
    }

    private String status;//成功失败标志
    private LoginResponseVO msg;//用户信息

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public LoginResponseVO getMsg() {
        return msg;
    }

    public void setMsg(LoginResponseVO msg) {
        this.msg = msg;
    }
}
