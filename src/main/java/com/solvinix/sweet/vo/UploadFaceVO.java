package com.solvinix.sweet.vo;

/**
 * Addresses of an uploaded avatar. The screens use the middle size.
 */
public class UploadFaceVO {

    @Override
    public String toString() {
        return "UploadFaceVO{" +
                "middle='" + middle + '\'' +
                '}';
    }

    private String middle;//中等尺寸头像地址

    public String getMiddle() {
        return middle;
    }

    public void setMiddle(String middle) {
        this.middle = middle;
    }
}
