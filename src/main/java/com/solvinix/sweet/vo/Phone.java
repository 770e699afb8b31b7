/*
 * Wraps a single phone string with a getter, a setter and a toString that prints it in single
 * quotes, or as 'null' when unset.
 */
package com.solvinix.sweet.vo;

public class Phone {

    private String phone;

    @Override
    public String toString() {
        return "Phone{" +
                "phone='" + phone + '\'' +
                '}';
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
