/*
 * Pairs a status string with a UserUpdateVO stored under the name info. Reaching the face value
 * takes getInfo().getFace(), which throws NullPointerException if info was never set.
 */
package com.solvinix.sweet.vo;

public class UserUpdateRespVO {

    private String status;

    private UserUpdateVO info;

    @Override
    public String toString() {
        return "UserUpdateRespVO{" +
                "status='" + status + '\'' +
                ", info=" + info +
                '}';
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public UserUpdateVO getInfo() {
        return info;
    }

    public void setInfo(UserUpdateVO info) {
        this.info = info;
    }

}
