/*
 * Holds a list of keyword strings with no status field. The list is null until setKeys is called,
 * and List.toString prints it in order.
 */
package com.solvinix.sweet.vo;

import java.util.List;

/**
 * The hot search keywords.
 */
public class SearchContentKeyWordVO {

    @Override
    public String toString() {
        return "SearchContentKeyWordVO{" +
                "keys=" + keys +
                '}';
    }

    private List<String> keys;//关键词

    public List<String> getKeys() {
        return keys;
    }

    public void setKeys(List<String> keys) {
        this.keys = keys;
    }
}
