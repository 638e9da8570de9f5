/*
 * Plain holder for a distance-matrix reply: origin and destination address lists, a list of rows,
 * and a status string, all set through setters with no checks.
 */
package com.zensavel.mobile.hireBus.datamodel;

import java.util.List;

public class DistanceMatrixResponse {

    /**
     * The lists start as null rather than empty, so callers must null-check them before iterating.
     */
    private List<String> destinationAddresses = null;
    private List<String> originAddresses = null;
    private List<Row> rows = null;
    private String status;

    public List<String> getDestinationAddresses() {
        return destinationAddresses;
    }

    public List<String> getOriginAddresses() {
        return originAddresses;
    }

    public List<Row> getRows() {
        return rows;
    }

    public String getStatus() {
        return status;
    }

    public void setDestinationAddresses(List<String> destinationAddresses) {
        this.destinationAddresses = destinationAddresses;
    }

    public void setOriginAddresses(List<String> originAddresses) {
        this.originAddresses = originAddresses;
    }

    public void setRows(List<Row> rows) {
        this.rows = rows;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
