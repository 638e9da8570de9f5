/*
 * Gathers request values as nine strings. A constructor can set two of them, and accessors can set
 * or read all of them; nothing is validated or combined.
 */
package com.zensavel.mobile.datamodel;

public class ABFlightAuthenticationRequest {
    private String prd;
    private String scope;
    private String key;
    private String authorization_code;

    public String getAirport() {
        return airport;
    }

    public String getAuthorization_code() {
        return authorization_code;
    }

    public String getConfirmtkt() {
        return confirmtkt;
    }

    public String getJalrono() {
        return jalrono;
    }

    public String getKey() {
        return key;
    }

    public String getMetro() {
        return metro;
    }

    public String getPrd() {
        return prd;
    }

    public String getScope() {
        return scope;
    }

    public String getStatus() {
        return status;
    }

    public void setAirport(String airport) {
        this.airport = airport;
    }

    public void setAuthorization_code(String authorization_code) {
        this.authorization_code = authorization_code;
    }

    public void setConfirmtkt(String confirmtkt) {
        this.confirmtkt = confirmtkt;
    }

    public void setJalrono(String jalrono) {
        this.jalrono = jalrono;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMetro(String metro) {
        this.metro = metro;
    }

    public void setPrd(String prd) {
        this.prd = prd;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * These fields are declared after the accessors that use them, which Java allows because field
     * declarations may appear anywhere in the class body.
     */
    private String airport;
    private String confirmtkt;
    private String jalrono;
    private String status;
    private String metro;

    /**
     * Leaves all nine fields null so that setters can fill them.
     */
    public ABFlightAuthenticationRequest() {
    }

    /**
     * Sets only prd and scope; the other seven fields stay null until their setters run.
     */
    public ABFlightAuthenticationRequest(String prd, String scope) {
        this.prd = prd;
        this.scope = scope;
    }


}
