/*
 * Pairs a status string with one SearchContentKeyWordVO held in a field named list, although it is
 * a single object, not a collection. toString prints that object through its own toString, or null
 * when unset.
 */
package com.solvinix.sweet.vo;

public class SearchContentKeyWordsVO {

    private String status;

    private SearchContentKeyWordVO list;

    @Override
    public String toString() {
        return "SearchContentKeyWordsVO{" +
                "status='" + status + '\'' +
                ", list=" + list +
                '}';
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public SearchContentKeyWordVO getList() {
        return list;
    }

    public void setList(SearchContentKeyWordVO list) {
        this.list = list;
    }

}
