/*
 * Holds four plain strings: uid, aptitude_id, intro and status. Each is set and read on its own
 * with no checks. Instances are the element type of the aptitude list in PersonalHomepagePagerVO.
 */
package com.solvinix.sweet.vo;

public class ZiZhiVO {

    /**
     * Quotes all four strings in declaration order. An unset intro therefore prints as
     * intro='null', the same as the stored text null.
     */
    @Override
    public String toString() {
        return "ZiZhiVO{" +
                "uid='" + uid + '\'' +
                ", aptitude_id='" + aptitude_id + '\'' +
                ", intro='" + intro + '\'' +
                ", status='" + status + '\'' +
                '}';
    }

    private String uid;
    private String aptitude_id;
    private String intro;
    /**
     * Free text with no fixed set of values enforced here. It is unrelated to the status fields of
     * the response classes.
     */
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAptitude_id() {
        return aptitude_id;
    }

    public void setAptitude_id(String aptitude_id) {
        this.aptitude_id = aptitude_id;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
