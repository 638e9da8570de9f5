/*
 * Models a payment result as a chain of nested objects. The top level holds two API version
 * numbers and a PaymentMethodData, which leads through TokenizationData, Token and SignedMessage
 * down to PaymentMethodDetails and TransactionInfo. Each level is a non-static inner class with
 * only accessors, so reaching deep fields means walking the getters one level at a time, and any
 * link may be null. Numbers use boxed types, so an absent value stays null rather than zero.
 */
package com.zensavel.mobile.datamodel;

/**
 * No constructor is declared, so Java supplies the no-argument one, and all three fields start
 * null.
 */
public class GPayResponse {
    /**
     * Integer rather than int, so unboxing an unset version into an int throws
     * NullPointerException.
     */
    private Integer apiVersion;
    private Integer apiVersionMinor;
    private PaymentMethodData paymentMethodData;

    public Integer getApiVersion() {
        return this.apiVersion;
    }

    public Integer getApiVersionMinor() {
        return this.apiVersionMinor;
    }

    public PaymentMethodData getPaymentMethodData() {
        return this.paymentMethodData;
    }

    public void setApiVersion(Integer apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setApiVersionMinor(Integer apiVersionMinor) {
        this.apiVersionMinor = apiVersionMinor;
    }

    public void setPaymentMethodData(PaymentMethodData paymentMethodData) {
        this.paymentMethodData = paymentMethodData;
    }

    /**
     * A non-static inner class: outside code that creates one directly needs an enclosing
     * instance, as in outer.new PaymentMethodData(), and each instance keeps a hidden reference to
     * that outer object.
     */
    public class PaymentMethodData {
        private TokenizationData tokenizationData;
        /**
         * This type is separate from the type on TokenizationData; setting one leaves the other
         * unchanged.
         */
        private String type;

        public PaymentMethodData() {
        }

        public TokenizationData getTokenizationData() {
            return this.tokenizationData;
        }

        public String getType() {
            return this.type;
        }

        public void setTokenizationData(TokenizationData tokenizationData) {
            this.tokenizationData = tokenizationData;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * The second level of the chain; it holds the Token plus its own type string.
     */
    public class TokenizationData {
        private Token token;
        private String type;

        public TokenizationData() {
        }

        public Token getToken() {
            return this.token;
        }

        public String getType() {
            return this.type;
        }

        public void setToken(Token token) {
            this.token = token;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Holds protocolVersion and signature as strings next to the parsed SignedMessage; nothing
     * here checks the signature against the message.
     */
    public class Token {
        private String protocolVersion;
        private String signature;
        private SignedMessage signedMessage;

        public Token() {
        }

        public String getProtocolVersion() {
            return this.protocolVersion;
        }

        public String getSignature() {
            return this.signature;
        }

        public SignedMessage getSignedMessage() {
            return this.signedMessage;
        }

        public void setProtocolVersion(String protocolVersion) {
            this.protocolVersion = protocolVersion;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setSignedMessage(SignedMessage signedMessage) {
            this.signedMessage = signedMessage;
        }
    }

    /**
     * A non-static inner class like the rest, so it too needs a GPayResponse instance to be
     * created from outside.
     */
    public class SignedMessage {
        /**
         * A boxed Long that is null when absent, so compare or unbox it only after a null check.
         */
        private Long messageExpiration;
        private String paymentMethod;
        private PaymentMethodDetails paymentMethodDetails;

        public SignedMessage() {
        }

        public Long getMessageExpiration() {
            return this.messageExpiration;
        }

        public String getPaymentMethod() {
            return this.paymentMethod;
        }

        public PaymentMethodDetails getPaymentMethodDetails() {
            return this.paymentMethodDetails;
        }

        public void setMessageExpiration(Long messageExpiration) {
            this.messageExpiration = messageExpiration;
        }

        public void setPaymentMethod(String paymentMethod) {
            this.paymentMethod = paymentMethod;
        }

        public void setPaymentMethodDetails(PaymentMethodDetails paymentMethodDetails) {
            this.paymentMethodDetails = paymentMethodDetails;
        }
    }

    /**
     * Sits one level below SignedMessage and leads on to TransactionInfo.
     */
    public class PaymentMethodDetails {
        private String payeeVpa;
        private String status;
        private String transactionId;
        private TransactionInfo transactionInfo;
        private String transactionReferenceId;

        public PaymentMethodDetails() {
        }

        public String getPayeeVpa() {
            return this.payeeVpa;
        }

        public String getStatus() {
            return this.status;
        }

        public String getTransactionId() {
            return this.transactionId;
        }

        public TransactionInfo getTransactionInfo() {
            return this.transactionInfo;
        }

        public String getTransactionReferenceId() {
            return this.transactionReferenceId;
        }

        public void setPayeeVpa(String payeeVpa) {
            this.payeeVpa = payeeVpa;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTransactionId(String transactionId) {
            this.transactionId = transactionId;
        }

        public void setTransactionInfo(TransactionInfo transactionInfo) {
            this.transactionInfo = transactionInfo;
        }

        public void setTransactionReferenceId(String transactionReferenceId) {
            this.transactionReferenceId = transactionReferenceId;
        }
    }

    /**
     * The innermost level, reached from the top through getPaymentMethodData, getTokenizationData,
     * getToken, getSignedMessage, getPaymentMethodDetails and getTransactionInfo: six calls, each
     * of which may return null.
     */
    public class TransactionInfo {
        private String currencyCode;
        /**
         * A Double, so the total carries binary floating-point rounding and is null when absent;
         * totalPriceStatus and currencyCode are separate strings.
         */
        private Double totalPrice;
        private String totalPriceStatus;
        private String transactionNote;

        public TransactionInfo() {
        }

        public String getCurrencyCode() {
            return this.currencyCode;
        }

        public Double getTotalPrice() {
            return this.totalPrice;
        }

        public String getTotalPriceStatus() {
            return this.totalPriceStatus;
        }

        public String getTransactionNote() {
            return this.transactionNote;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }

        public void setTotalPrice(Double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public void setTotalPriceStatus(String totalPriceStatus) {
            this.totalPriceStatus = totalPriceStatus;
        }

        public void setTransactionNote(String transactionNote) {
            this.transactionNote = transactionNote;
        }
    }
}
