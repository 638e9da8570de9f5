/*
 * Carries a ticket's cancellation verdict as read-only data: whether it is cancellable in full or
 * in part, the return amount, and the list of cancellation conditions. The fields have no setters,
 * so after construction only the constructor's four values are ever present.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.List;

public class ABCancellation implements Serializable {

    private String isCancellable;
    private String return_amount;
    private String isPartialCancellable;
    private List<ABConditions> conditions;


    public ABCancellation()
    {
    }

    /**
     * The parameter order, with the conditions list second, differs from the field declaration
     * order. Callers must follow this order, or Strings will land in the wrong field without any
     * compile error.
     */
    public ABCancellation(String isCancellable, List<ABConditions> conditions, String isPartialCancellable, String return_amount) {
        super();
        this.isCancellable = isCancellable;
        this.conditions = conditions;
        this.isPartialCancellable = isPartialCancellable;
        this.return_amount = return_amount;
    }

    public String getIsCancellable() {
        return isCancellable;
    }

    public List<ABConditions> getConditions() {
        return conditions;
    }

    public String getIsPartialCancellable() {
        return isPartialCancellable;
    }

    public String getReturn_amount() {
        return return_amount;
    }

}
