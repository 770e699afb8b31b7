/*
 * Wraps one CaseDetailsVO in msg, next to the status flag; toString includes the nested case's own
 * toString.
 */
package com.solvinix.sweet.vo;

/**
 * Case (works) detail reply: status plus one case in msg.
 */
public class CaseDetailsRespVO {

    @Override
    public String toString() {
        return "CaseDetailsRespVO{" +
                "status='" + status + '\'' +
                ", msg=" + msg +
                '}';
    }

    private String status;//成功失败标志
    /**
     * Here msg is an object, unlike the text msg of BackVO.
     */
    private CaseDetailsVO msg;//案例详情

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public CaseDetailsVO getMsg() {
        return msg;
    }

    public void setMsg(CaseDetailsVO msg) {
        this.msg = msg;
    }
}
