/*
 * Holds one bank's name, id, consent-string version, auth API version and web payment URLs as a
 * serializable value; copyOf gives AuthConfig its own instance.
 */
package branotia;

import java.io.Serializable;

/**
 * Settings of one bank for one card type, read from the server's bank list.
 */
public class BankInfo implements Serializable {
    public String bankName;
    public int bankId;
    public int consentStringVersion;
    public int authApiVersion;
    public String webPaymentUrls;

    /**
     * Returns null for null input; otherwise copies each field, which is a full copy because every
     * field is a primitive or a String.
     */
    public static BankInfo copyOf(BankInfo other) {
        if (other == null) return null;
        BankInfo copy = new BankInfo();
        copy.bankName = other.bankName;
        copy.bankId = other.bankId;
        copy.consentStringVersion = other.consentStringVersion;
        copy.authApiVersion = other.authApiVersion;
        copy.webPaymentUrls = other.webPaymentUrls;
        return copy;
    }

    public String getBankName() { return bankName; }
    public void setBankName(String bankName) { this.bankName = bankName; }
    /**
     * getName returns the same bankName as getBankName, and getVersion returns authApiVersion.
     */
    public String getName() { return bankName; }
    public int getBankId() { return bankId; }
    public void setBankId(int bankId) { this.bankId = bankId; }
    public int getConsentStringVersion() { return consentStringVersion; }
    public void setConsentStringVersion(int consentStringVersion) { this.consentStringVersion = consentStringVersion; }
    public int getAuthApiVersion() { return authApiVersion; }
    public void setAuthApiVersion(int authApiVersion) { this.authApiVersion = authApiVersion; }
    /** The bank's auth API version. */
    public int getVersion() { return authApiVersion; }
    public String getWebPaymentUrls() { return webPaymentUrls; }
    public void setWebPaymentUrls(String webPaymentUrls) { this.webPaymentUrls = webPaymentUrls; }
}
