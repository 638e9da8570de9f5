/*
 * Holds one cancellation condition and its refund percentage, and extends SugarRecord so each
 * instance can be stored as a table row. Alongside those two values sit the con, cc, rp, tl and ti
 * strings, a ticket number and a login flag, each filled only by its setter.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

import java.io.Serializable;

public class ABConditions extends SugarRecord implements Serializable{

    /**
     * These five fields are reached only through their own getters and setters; neither
     * constructor sets them.
     */
    private String con;
    private String cc;
    private String rp;
    private String tl;
    private String ti;
    private String condition;
    private String refundPercentage;
    /**
     * ticketNumber and islogin are not constructor arguments, so they stay null unless their
     * setters are called.
     */
    private String ticketNumber;
    private String islogin;

    public ABConditions()
    {
    }

    /**
     * Sets only condition and refundPercentage; neither of them has a setter, so this constructor
     * is the only place in the class that fills them.
     */
    public ABConditions(String condition, String refundPercentage) {
        super();
        this.condition = condition;
        this.refundPercentage = refundPercentage;
    }


    public String getCon() {return con;}

    public String getCc(){return cc;}

    public String getRp(){return rp;}

    public String getTl(){return tl;}

    public String getTi(){return ti;}

    public String getCondition() {
        return condition;
    }

    public String getRefundPercentage() {
        return refundPercentage;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    /**
     * The getter is named getIsLoggedIn but reads the islogin field, and setIsLoggedIn writes that
     * same field.
     */
    public String getIsLoggedIn() {
        return islogin;
    }

    public void setCon(String con) {
        this.con = con;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public void setRp(String rp) {
        this.rp = rp;
    }

    public void setTl(String tl) {
        this.tl = tl;
    }

    public void setTi(String ti) {
        this.ti = ti;
    }

    public void setTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

    public void setIsLoggedIn(String islogin) {
        this.islogin = islogin;
    }

}
