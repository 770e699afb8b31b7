package com.solvinix.sweet.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One magazine item of the home tab's banner. DbUtils caches the list, so it has an id column
 * besides the JSON keys; Parcelable, since the banner pages get the list as arguments.
 */
public class MerChantForZaZhiVO implements Parcelable {

    @Override
    public String toString() {
        return "MerChantForZaZhiVO{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", attach_url='" + attach_url + '\'' +
                '}';
    }

    /**
     * Row id for DbUtils, never part of the JSON.
     */
    private int id;//数据库主键
    private String title;//标题
    private String url;//文章地址
    private String attach_url;//图片地址

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAttach_url() {
        return attach_url;
    }

    public void setAttach_url(String attach_url) {
        this.attach_url = attach_url;
    }

    public MerChantForZaZhiVO() {
    }

    protected MerChantForZaZhiVO(Parcel in) {
        id = in.readInt();
        title = in.readString();
        url = in.readString();
        attach_url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(attach_url);
    }

    public static final Creator<MerChantForZaZhiVO> CREATOR = new Creator<MerChantForZaZhiVO>() {
        @Override
        public MerChantForZaZhiVO createFromParcel(Parcel in) {
            return new MerChantForZaZhiVO(in);
        }

        @Override
        public MerChantForZaZhiVO[] newArray(int size) {
            return new MerChantForZaZhiVO[size];
        }
    };
}
