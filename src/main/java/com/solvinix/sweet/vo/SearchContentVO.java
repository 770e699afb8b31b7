/*
 * Wraps a single keyword string in its own object. It stays null until setContent is called, and
 * toString prints it quoted.
 */
package com.solvinix.sweet.vo;

/**
 * One search keyword cell.
 */
public class SearchContentVO {

    @Override
    public String toString() {
        return "SearchContentVO{" +
                "content='" + content + '\'' +
                '}';
    }

    private String content;//关键词

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
