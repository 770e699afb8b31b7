/*
 * Holds one area title as a String that stays null until set; toString prints it quoted.
 */
package com.solvinix.sweet.vo;

/**
 * A user's service area.
 */
public class ServiceAreaVO {

    @Override
    public String toString() {
        return "ServiceAreaVO{" +
                "title='" + title + '\'' +
                '}';
    }

    private String title;//地区名称

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
