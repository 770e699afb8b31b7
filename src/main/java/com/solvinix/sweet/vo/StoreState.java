package com.solvinix.sweet.vo;

/**
 * State of the user's store application: "1", "2", "3" or "4" as the server answers.
 */
public class StoreState {

    @Override
    public String toString() {
        return "StoreState{" +
                "status='" + status + '\'' +
                '}';
    }

    private String status;//开店状态

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
