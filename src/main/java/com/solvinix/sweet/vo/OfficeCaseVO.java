/*
 * Carries a single picture address and can cross screen or process boundaries as a Parcel.
 * writeToParcel writes big_url, and the Parcel constructor reads it back.
 */
package com.solvinix.sweet.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of a case. Parcelable, since the preview screen gets the whole list through an
 * intent.
 */
public class OfficeCaseVO implements Parcelable {

    @Override
    public String toString() {
        return "OfficeCaseVO{" +
                "big_url='" + big_url + '\'' +
                '}';
    }

    private String big_url;//大图地址

    public String getBig_url() {
        return big_url;
    }

    public void setBig_url(String big_url) {
        this.big_url = big_url;
    }

    public OfficeCaseVO() {
    }

    /**
     * Must read fields in the same order that writeToParcel writes them. With only big_url this is
     * one string, but any added field must go in the same place in both.
     */
    protected OfficeCaseVO(Parcel in) {
        big_url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(big_url);
    }

    public static final Creator<OfficeCaseVO> CREATOR = new Creator<OfficeCaseVO>() {
        @Override
        public OfficeCaseVO createFromParcel(Parcel in) {
            return new OfficeCaseVO(in);
        }

        @Override
        public OfficeCaseVO[] newArray(int size) {
            return new OfficeCaseVO[size];
        }
    };
}
