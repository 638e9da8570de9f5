/*
 * Stores a cancellation verdict both in memory and as a Sugar ORM table row, extending
 * SugarRecord. The conditions list is not a column. Instead, save turns it into JSON in
 * conditionsString, and the base save then writes the row. Extra fields such as ticketNo,
 * isLoggedIn and the additional-charges text are filled only by setters.
 */
package com.zensavel.mobile.datamodel;

import com.google.gson.Gson;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;
import java.util.List;

public class ABCancellationResponse extends SugarRecord implements Serializable{

    private String isCancellable;
    private String return_amount;
    private String isPartialCancellable;
    @Ignore
    private List<ABConditions> conditions;
    /**
     * JSON form of conditions that is written to the table. save refreshes it from the list each
     * time the list is non-null.
     */
    private String conditionsString;
    private String addtionalChargesText;
    private String ticketNo;
    private String isLoggedIn;

    public ABCancellationResponse()
    {
    }

    /**
     * Sets only the four verdict fields. conditionsString, addtionalChargesText, ticketNo and
     * isLoggedIn stay null until their setters run, or until save fills conditionsString from the
     * list.
     */
    public ABCancellationResponse(String isCancellable, List<ABConditions> conditions, String isPartialCancellable, String return_amount) {
        super();
        this.isCancellable = isCancellable;
        this.conditions = conditions;
        this.isPartialCancellable = isPartialCancellable;
        this.return_amount = return_amount;
    }

    public String getIsCancellable() {
        return isCancellable;
    }

    /**
     * Returns null for a record loaded from the table, because the field is ignored on storage;
     * setConditions must be called first.
     */
    public List<ABConditions> getConditions() {
        return conditions;
    }

    public String getIsPartialCancellable() {
        return isPartialCancellable;
    }

    public String getReturn_amount() {
        return return_amount;
    }

    public String getConditionsString() {
        return conditionsString;
    }

    public String getAddtionalChargesText() {
        return addtionalChargesText;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public String getIsLoggedIn() {
        return isLoggedIn;
    }

    /**
     * Refreshes the JSON from the list before every save so the stored column matches it. With a
     * null list, the earlier string is kept.
     */
    @Override
    public long save() {
        Gson gson=new Gson();
        // When the list is set, this also overwrites any value given through setConditionsString.
        if (conditions != null) {
            conditionsString=gson.toJson(conditions);
        }
        return super.save();
    }

    public void setIsCancellable(String isCancellable) {
        this.isCancellable = isCancellable;
    }

    public void setReturn_amount(String return_amount) {
        this.return_amount = return_amount;
    }

    public void setIsPartialCancellable(String isPartialCancellable) {
        this.isPartialCancellable = isPartialCancellable;
    }

    public void setConditions(List<ABConditions> conditions) {
        this.conditions = conditions;
    }

    /**
     * Any value set here is replaced on the next save whenever the conditions list is non-null.
     */
    public void setConditionsString(String conditionsString) {
        this.conditionsString = conditionsString;
    }

    public void setAddtionalChargesText(String addtionalChargesText) {
        this.addtionalChargesText = addtionalChargesText;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public void setIsLoggedIn(String isLoggedIn) {
        this.isLoggedIn = isLoggedIn;
    }
}
