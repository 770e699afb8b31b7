/*
 * Wraps one face string and serves as the info payload of UserUpdateRespVO. toString prints it in
 * single quotes, or as 'null' when unset.
 */
package com.solvinix.sweet.vo;

public class UserUpdateVO {

    private String face;

    @Override
    public String toString() {
        return "UserUpdateVO{" +
                "face='" + face + '\'' +
                '}';
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

}
