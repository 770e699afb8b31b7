/*
 * Holds the three lists that together fill the tab, each with its own element type. The object has
 * only plain getters and setters, so any of the lists may be null until it is set.
 */
package com.solvinix.sweet.vo;

import java.util.List;

/**
 * The three lists of the hotel and professional tab.
 */
public class MerChanVO {

    @Override
    public String toString() {
        // Prints each list through List.toString, which in turn calls each element's own toString,
        // so one call dumps every item.
        return "MerChanVO{" +
                "hotel=" + hotel +
                ", daren=" + daren +
                ", zazhi=" + zazhi +
                '}';
    }

    private List<MerChantForHotelVO> hotel;//酒店
    private List<MerChantForIntelligentVO> daren;//达人
    private List<MerChantForZaZhiVO> zazhi;//杂志

    public List<MerChantForHotelVO> getHotel() {
        return hotel;
    }

    public void setHotel(List<MerChantForHotelVO> hotel) {
        this.hotel = hotel;
    }

    public List<MerChantForIntelligentVO> getDaren() {
        return daren;
    }

    public void setDaren(List<MerChantForIntelligentVO> daren) {
        this.daren = daren;
    }

    public List<MerChantForZaZhiVO> getZazhi() {
        return zazhi;
    }

    public void setZazhi(List<MerChantForZaZhiVO> zazhi) {
        this.zazhi = zazhi;
    }
}
