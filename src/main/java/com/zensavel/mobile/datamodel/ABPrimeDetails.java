/*
 * Holds four membership details as strings: a member flag, a renewal flag, an expiry date and an
 * amount, each with a plain getter and setter. Flags and dates are text, so callers compare or
 * parse them themselves. No defaults are set, so unset values read as null.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABPrimeDetails implements Serializable {
    public String getIsPrimeMember() {
        return isPrimeMember;
    }

    public void setIsPrimeMember(String isPrimeMember) {
        this.isPrimeMember = isPrimeMember;
    }

    public String getIsRenew() {
        return isRenew;
    }

    public void setIsRenew(String isRenew) {
        this.isRenew = isRenew;
    }

    public String getPrimeExpiryDate() {
        return primeExpiryDate;
    }

    public void setPrimeExpiryDate(String primeExpiryDate) {
        this.primeExpiryDate = primeExpiryDate;
    }

    public String getPrimeMembershipAmount() {
        return primeMembershipAmount;
    }

    public void setPrimeMembershipAmount(String primeMembershipAmount) {
        this.primeMembershipAmount = primeMembershipAmount;
    }

    private String isPrimeMember;
    private String isRenew;
    private String primeExpiryDate;
    private String primeMembershipAmount;
}
