package com.solvinix.sweet.vo;

/**
 * Avatar upload reply: status plus the stored image's addresses in data.
 */
public class UploadFaceRespVO {

    @Override
    public String toString() {
        return "UploadFaceRespVO{" +
                "status='" + status + '\'' +
                ", data=" + data +
                '}';
    }

    private String status;//成功失败标志
    private UploadFaceVO data;//头像地址

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public UploadFaceVO getData() {
        return data;
    }

    public void setData(UploadFaceVO data) {
        this.data = data;
    }
}
