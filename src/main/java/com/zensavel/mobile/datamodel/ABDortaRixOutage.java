/*
 * Mutable, Serializable holder for four String values (count, total, object and offset) plus a
 * list of further instances of the same class, so one object can wrap child entries of its own
 * type. Each getter returns exactly what its setter last stored, or null before that.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class ABDortaRixOutage implements Serializable {

    private String count;
    private String total;
    private String object;
    private String offset;
    /**
     * Children of the same type, stored by reference: the list handed to setList is the one
     * getList returns, so edits through either change this object's contents.
     */
    private ArrayList<ABDortaRixOutage> list;

    public String getCount() {
        return count;
    }

    public ArrayList<ABDortaRixOutage> getList() {
        return list;
    }

    public String getObject() {
        return object;
    }

    public String getOffset() {
        return offset;
    }

    public String getTotal() {
        return total;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setList(ArrayList<ABDortaRixOutage> list) {
        this.list = list;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public void setOffset(String offset){
        this.offset = offset;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
