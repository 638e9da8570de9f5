/*
 * Holds a payment response, mostly as string fields. These cover status and message, order and
 * reference ids, amounts, the gateway endpoint and tokens, checksum and hash values, and four udf
 * slots. They also hold saved cards, two fare lists, ticket and partner keys, overlay messages and
 * a status code. The class has no logic: values come in through the twenty-argument constructor,
 * through setters or through field-based deserialization, and go out through getters. The message,
 * api, reference, amount, gateway_url and SavedCards fields have no setter. After the no-argument
 * constructor, only the full constructor or direct field writing can fill them. Serializable lets
 * the whole response go through standard Java serialization, provided the element types of its
 * lists are serializable too.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class ABPaymentResponse implements Serializable {

    private String status;
    private String message;
    private String order_id;
    private String api;
    private String reference;
    private String rtn_api;
    /**
     * Three amount fields coexist: amount, finalPaymentAmount and final_payment_amount. Each has
     * its own storage, so setFinalPaymentAmount does not change what getFinal_payment_amount
     * returns. Callers must read the field that the source actually filled.
     */
    private String amount;
    private String finalPaymentAmount;
    /**
     * Read back through getGatewayUrl rather than through a getter named after the field.
     */
    private String gateway_url;
    private String access_token;
    private String data;
    private String check_sum;
    private String apiEndPoint;
    private String hash;
    private String udf1;
    private String udf2;
    private String udf3;
    private String udf4;
    private String merchantKey;
    private String clientAuthToken;
    /**
     * This capitalised field is read through getSavedCards. With no setter, only the full
     * constructor or direct field writing fills it.
     */
    private ArrayList<ABSavedCardType> SavedCards;
    private String primeId;
    /**
     * The fareDetails and rtnfareDetails lists are separate. Neither constructor fills them, so
     * both stay null until set. Their getters return the stored list itself, so edits made through
     * a getter change this object.
     */
    private ArrayList<ABFareObjResponse> fareDetails;
    private ArrayList<ABFareObjResponse> rtnfareDetails;
    /**
     * Exposed as getEncryptionKey and setEncryptionKey, whose names do not match this field name.
     */
    private String encryption_key;
    private String onwardTicketKey;
    private String returnTicketKey;
    private String travelPartnerId;
    private String rtntravelPartnerId;

    public String getTimerCountForPaymentPage() {
        return timerCountForPaymentPage;
    }

    public void setTimerCountForPaymentPage(String timerCountForPaymentPage) {
        this.timerCountForPaymentPage = timerCountForPaymentPage;
    }

    /**
     * The timer count is held as text. Parsing it, and handling null or non-numeric values, is
     * left to whoever reads it.
     */
    private String timerCountForPaymentPage;
    private String final_payment_amount;
    private String paymentRefId;
    private String MinTrnsError;

    public String getIsFirstBooking() {
        return isFirstBooking;
    }

    public void setIsFirstBooking(String isFirstBooking) {
        this.isFirstBooking = isFirstBooking;
    }

    private String isFirstBooking;

    public ArrayList<ABInfoOverlayResponse> getOverlayMessages() {
        return overlayMessages;
    }

    public void setOverlayMessages(ArrayList<ABInfoOverlayResponse> overlayMessages) {
        this.overlayMessages = overlayMessages;
    }

    private ArrayList<ABInfoOverlayResponse> overlayMessages;
    /**
     * The statusCode field is independent of status, and each one is set and read separately.
     */
    private String statusCode;

    /**
     * Copies the twenty arguments straight into fields without checks. Fields that are not
     * parameters stay null, including clientAuthToken, primeId, the fare lists, ticket keys,
     * partner ids, the timer, final_payment_amount, paymentRefId, MinTrnsError, isFirstBooking,
     * overlayMessages, statusCode and order.
     */
    public ABPaymentResponse(String status, String message, String order_id, String api, String reference, String rtn_api,
                             String amount, String finalPaymentAmount, String gateway_url, String access_token, String data,
                             String check_sum, String apiEndPoint, String hash, String udf1, String udf2, String udf3,
                             String udf4, String merchantKey, ArrayList<ABSavedCardType> SavedCards) {
        this.status = status;
        this.message = message;
        this.order_id = order_id;
        this.api = api;
        this.reference = reference;
        this.rtn_api = rtn_api;
        this.amount = amount;
        this.finalPaymentAmount = finalPaymentAmount;
        this.gateway_url = gateway_url;
        this.access_token = access_token;
        this.data = data;
        this.check_sum = check_sum;
        this.apiEndPoint = apiEndPoint;
        this.hash = hash;
        this.udf1 = udf1;
        this.udf2 = udf2;
        this.udf3 = udf3;
        this.udf4 = udf4;
        this.merchantKey = merchantKey;
        this.SavedCards = SavedCards;
    }

    /**
     * Leaves all fields null, for setters or field-based deserialization to fill.
     */
    public ABPaymentResponse() {

    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getApi() {
        return api;
    }

    public String getReference() {
        return reference;
    }

    public String getRtn_api() {
        return rtn_api;
    }

    public String getAmount() {
        return amount;
    }

    public String getFinalPaymentAmount() {
        return finalPaymentAmount;
    }

    public String getGatewayUrl() {
        return gateway_url;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getData() {
        return data;
    }

    public String getCheck_sum() {
        return check_sum;
    }

    public String getApiEndPoint() {
        return apiEndPoint;
    }

    public String getHash() {
        return hash;
    }

    public String getUdf1() {
        return udf1;
    }

    public String getUdf2() {
        return udf2;
    }

    public String getUdf3() {
        return udf3;
    }

    public String getUdf4() {
        return udf4;
    }

    public String getMerchantKey() {
        return merchantKey;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setRtn_api(String rtn_api) {
        this.rtn_api = rtn_api;
    }

    public void setFinalPaymentAmount(String finalPaymentAmount) {
        this.finalPaymentAmount = finalPaymentAmount;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setCheck_sum(String check_sum) {
        this.check_sum = check_sum;
    }

    public void setApiEndPoint(String apiEndPoint) {
        this.apiEndPoint = apiEndPoint;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setUdf1(String udf1) {
        this.udf1 = udf1;
    }

    public void setUdf2(String udf2) {
        this.udf2 = udf2;
    }

    public void setUdf3(String udf3) {
        this.udf3 = udf3;
    }

    public void setUdf4(String udf4) {
        this.udf4 = udf4;
    }

    public void setMerchantKey(String merchantKey) {
        this.merchantKey = merchantKey;
    }

    /**
     * Returns the stored list itself, or null when none was supplied. Changes made to it are
     * visible through this object.
     */
    public ArrayList<ABSavedCardType> getSavedCards() {
        return SavedCards;
    }

    public String getClientAuthToken() {
        return clientAuthToken;
    }

    public void setClientAuthToken(String clientAuthToken) {
        this.clientAuthToken = clientAuthToken;
    }

    public String getPrimeId() {
        return primeId;
    }

    public void setPrimeId(String primeId) {
        this.primeId = primeId;
    }

    public ArrayList<ABFareObjResponse> getFareDetails() {
        return fareDetails;
    }

    public void setFareDetails(ArrayList<ABFareObjResponse> fareDetails) {
        this.fareDetails = fareDetails;
    }

    public ArrayList<ABFareObjResponse> getRtnfareDetails() {
        return rtnfareDetails;
    }

    public void setRtnfareDetails(ArrayList<ABFareObjResponse> rtnfareDetails) {
        this.rtnfareDetails = rtnfareDetails;
    }

    public String getEncryptionKey() {
        return encryption_key;
    }

    public void setEncryptionKey(String encryption_key) {
        this.encryption_key = encryption_key;
    }

    public String getOnwardTicketKey() {
        return onwardTicketKey;
    }

    public void setOnwardTicketKey(String onwardTicketKey) {
        this.onwardTicketKey = onwardTicketKey;
    }

    public String getReturnTicketKey() {
        return returnTicketKey;
    }

    public void setReturnTicketKey(String returnTicketKey) {
        this.returnTicketKey = returnTicketKey;
    }

    public String getTravelPartnerId() {
        return travelPartnerId;
    }

    public void setTravelPartnerId(String travelPartnerId) {
        this.travelPartnerId = travelPartnerId;
    }

    /**
     * Reads the rtntravelPartnerId field, which has separate storage from travelPartnerId.
     */
    public String getRtnTravelPartnerId() {
        return rtntravelPartnerId;
    }

    public void setRtnTravelPartnerId(String rtntravelPartnerId) {
        this.rtntravelPartnerId = rtntravelPartnerId;
    }

    public String getFinal_payment_amount () {
        return final_payment_amount;
    }

    public void setFinal_payment_amount (String final_payment_amount) {
        this.final_payment_amount = final_payment_amount;
    }

    public String getPaymentRefId () {
        return paymentRefId;
    }

    public void setPaymentRefId (String paymentRefId) {
        this.paymentRefId = paymentRefId;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    /**
     * The order field has separate storage from order_id, so setting one leaves the other
     * unchanged.
     */
    private String order;

    public String getMinTrnsError() {
        return MinTrnsError;
    }

    /**
     * The parameter has the same name as the capitalised field. The this. qualifier is what makes
     * the assignment reach the field.
     */
    public void setMinTrnsError(String MinTrnsError) {
        this.MinTrnsError = MinTrnsError;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

}
