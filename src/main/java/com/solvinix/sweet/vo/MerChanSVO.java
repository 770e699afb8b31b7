package com.solvinix.sweet.vo;

/**
 * Home reply of the hotel and professional tab: status plus hotels, professionals and magazine
 * items, wrapped in one object in list.
 */
public class MerChanSVO {

    @Override
    public String toString() {
        return "MerChanSVO{" +
                "status='" + status + '\'' +
                ", list=" + list +
                '}';
    }

    private String status;//成功失败标志
    /**
     * Named list, but it holds one object with the three lists.
     */
    private MerChanVO list;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public MerChanVO getList() {
        return list;
    }

    public void setList(MerChanVO list) {
        this.list = list;
    }
}
