package com.solvinix.sweet.vo;

/**
 * One sort order of the professionals list, built on the screen.
 */
public class IntelligentLevelVO {

    @Override
    public String toString() {
        return "IntelligentLevelVO{" +
                "intelligentLevel='" + intelligentLevel + '\'' +
                '}';
    }

    private String intelligentLevel;//排序方式

    public String getIntelligentLevel() {
        return intelligentLevel;
    }

    public void setIntelligentLevel(String intelligentLevel) {
        this.intelligentLevel = intelligentLevel;
    }
}
