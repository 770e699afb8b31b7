package com.solvinix.sweet.vo;

/**
 * Hall case detail reply: status plus one case in list.
 */
public class GrogShopForOfficeForCaseDetailsSVO {

    @Override
    public String toString() {
        return "GrogShopForOfficeForCaseDetailsSVO{" +
                "status='" + status + '\'' +
                ", list=" + list +
                '}';
    }

    private String status;//成功失败标志
    /**
     * Named list, but it holds one case, not a collection.
     */
    private GrogShopForOfficeForCaseDetailsVO list;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public GrogShopForOfficeForCaseDetailsVO getList() {
        return list;
    }

    public void setList(GrogShopForOfficeForCaseDetailsVO list) {
        this.list = list;
    }
}
