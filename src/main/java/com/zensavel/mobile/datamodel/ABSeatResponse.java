/*
 * Holds the lower- and upper-deck seat-number lists, set together by the two-argument constructor
 * and returned by reference.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.List;

public class ABSeatResponse implements Serializable{

    private List<String> lowerdeck_seat_nos;
    private List<String> upperdeck_seat_nos;
    public List<String> getLowerDeck_seat_nos() {
        return lowerdeck_seat_nos;
    }

    /**
     * Leaves both lists null.
     */
    public ABSeatResponse()
    {
    }

    public ABSeatResponse(List<String> lowerdeck_seat_nos, List<String> upperdeck_seat_nos) {
        this.lowerdeck_seat_nos = lowerdeck_seat_nos;
        this.upperdeck_seat_nos = upperdeck_seat_nos;
    }

    public List<String> getUpperDeck_seat_nos() {
        return upperdeck_seat_nos;
    }
}
