package com.solvinix.sweet.vo;

/**
 * Wedding team detail reply: status plus one team in list.
 */
public class GrogShopTeamSVO {

    @Override
    public String toString() {
        return "GrogShopTeamSVO{" +
                "status='" + status + '\'' +
                ", list=" + list +
                '}';
    }

    private String status;//成功失败标志
    /**
     * Named list, but it holds one team, not a collection.
     */
    private GrogShopTeamVO list;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public GrogShopTeamVO getList() {
        return list;
    }

    public void setList(GrogShopTeamVO list) {
        this.list = list;
    }
}
