/*
 * Holds a number string and an arrival string, both required by the only constructor and
 * replaceable afterwards through setters; null is accepted for either.
 */
package com.app.redshirt.model.order;

public class LoadNo {
    private String no;
    private String arrival;

    public LoadNo(String no, String arrival) {
        this.no = no;
        this.arrival = arrival;
    }

    public String getArrival() {
        return arrival;
    }

    public String getNo() {
        return no;
    }

    public void setArrival(String arrival) {
        this.arrival = arrival;
    }

    public void setNo(String no) {
        this.no = no;
    }
}
