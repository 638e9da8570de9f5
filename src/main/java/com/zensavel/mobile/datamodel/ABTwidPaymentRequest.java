/*
 * Adds a single total fare value, kept as text, to the fields inherited from ABBaseRequest.
 */
package com.zensavel.mobile.datamodel;

public class ABTwidPaymentRequest extends ABBaseRequest {

  private  String totalFare;

    public String getTotalFare() {
        return totalFare;
    }

    public void setTotalFare(String totalFare) {
        this.totalFare = totalFare;
    }
}
