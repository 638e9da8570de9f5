/*
 * Groups an eligibility flag, a status, display text and a list of insurance detail entries, with
 * plain accessors and no logic. Serializable lets it pass through standard Java serialization,
 * provided the list elements are serializable.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class ABPrimeInsurance implements Serializable {
    private String isElgibleForPrimeInsurance;
    private String status;
    private String insuranceText;
    /**
     * The getInsuranceList method returns this list itself rather than a copy. The list stays null
     * until setInsuranceList is called.
     */
    private ArrayList<ABInsuranceDetails> insuranceList;

    public String getIsElgibleForPrimeInsurance() {
        return isElgibleForPrimeInsurance;
    }

    public void setIsElgibleForPrimeInsurance(String isElgibleForPrimeInsurance) {
        this.isElgibleForPrimeInsurance = isElgibleForPrimeInsurance;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInsuranceText() {
        return insuranceText;
    }

    public void setInsuranceText(String insuranceText) {
        this.insuranceText = insuranceText;
    }

    public ArrayList<ABInsuranceDetails> getInsuranceList() {
        return insuranceList;
    }

    public void setInsuranceList(ArrayList<ABInsuranceDetails> insuranceList) {
        this.insuranceList = insuranceList;
    }

}
