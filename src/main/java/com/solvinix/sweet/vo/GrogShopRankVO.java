/*
 * Pairs a type's id with its display name as two text fields, with plain accessors and a toString;
 * GrogShopRankSVO carries these in its list.
 */
package com.solvinix.sweet.vo;

/**
 * One hotel type (rank) to filter the hotel list by.
 */
public class GrogShopRankVO {

    @Override
    public String toString() {
        return "GrogShopRankVO{" +
                "type_id='" + type_id + '\'' +
                ", type_name='" + type_name + '\'' +
                '}';
    }

    /**
     * Kept as text, so any numeric comparison needs parsing first.
     */
    private String type_id;//类型id
    private String type_name;//类型名称

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
