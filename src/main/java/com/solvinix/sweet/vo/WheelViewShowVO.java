/*
 * Holds the single text a wheel picker row shows, set and read through one getter and setter pair
 * and printed by toString.
 */
package com.solvinix.sweet.vo;

/**
 * One entry a wheel picker shows.
 */
public class WheelViewShowVO {

    @Override
    public String toString() {
        return "WheelViewShowVO{" +
                "title='" + title + '\'' +
                '}';
    }

    private String title;//显示内容

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
