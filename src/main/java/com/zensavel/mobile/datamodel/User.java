/*
 * Represents a user profile as a Sugar ORM record that is also Serializable. Seven fields pass
 * through AppPreferences on both sides: name, email, mobileNumber, key, firstName, lastName and
 * upiId. Each of their setters runs the incoming value through decryptString with the app
 * signature hash before storing it, and each of their getters runs the stored value through
 * decrypt with the same hash. The other fields are stored and returned as given, and the
 * twelve-argument constructor assigns all its values directly.
 */
package com.zensavel.mobile.datamodel;

import com.zensavel.mobile.utils.AppPreferences;
import com.orm.SugarRecord;

import java.io.Serializable;

public class User extends SugarRecord implements Serializable {

    private String profileId;
    private String name;
    private String email;
    private String dob;
    private String mobileNumber;
    private String displayImgeURL;
    private String key;
    private String gender;
    private String firstName;
    private String lastName;
    private String accountId;
    private String upiId;
    private String state;
    private String city;
    private String gstin;
    private String postalCode;
    private String postalAddress;
    private String stateCode;
    /**
     * This is only a stored text flag; no getter or setter in this class reads it to decide
     * whether to transform a value.
     */
    private String isEncrypted;

    /**
     * Leaves every field null. Sugar ORM builds records through a no-argument constructor when it
     * loads rows, so this constructor must stay.
     */
    public User() {

    }

    public String getAccountId() {
        return accountId;
    }

    public String getCity() {
        return city;
    }

    public String getDisplayImgeURL() {
        return displayImgeURL;
    }

    public String getDob() {
        return dob;
    }

    // Personal fields are kept transformed with the app signature hash and converted back on read.
    public String getEmail() {
        // The hash and the stored value are both fetched on every call, so the result follows
        // whatever signature hash AppPreferences reports at read time.
        return AppPreferences.getInstance().decrypt(AppPreferences.getInstance().getAppSignatureHash(), email);
    }

    public String getFirstName() {
        return AppPreferences.getInstance().decrypt(AppPreferences.getInstance().getAppSignatureHash(), firstName);
    }

    public String getGender() {
        return gender;
    }

    public String getGstin() {
        return gstin;
    }

    public String getIsEncrypted() {
        return isEncrypted;
    }

    public String getKey() {
        // Takes the same decrypt path as the other transformed getters; a null stored key is
        // passed straight to decrypt, and the result depends on AppPreferences.
        String str=AppPreferences.getInstance().decrypt(AppPreferences.getInstance().getAppSignatureHash(), key);
        return str;
    }

    public String getLastName() {
        return AppPreferences.getInstance().decrypt(AppPreferences.getInstance().getAppSignatureHash(), lastName);
    }

    public String getMobileNumber() {
        return AppPreferences.getInstance().decrypt(AppPreferences.getInstance().getAppSignatureHash(), mobileNumber);
    }

    public String getName() {
        return AppPreferences.getInstance().decrypt(AppPreferences.getInstance().getAppSignatureHash(), name);
    }

    public String getPostalAddress() {
        return postalAddress;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getReferralCode() {
        return referralCode;
    }

    /**
     * This is an ordinary field even though it is declared between methods; it is stored and
     * returned as given.
     */
    private String referralCode;

    public String getState() {
        return state;
    }

    public String getStateCode() {
        return stateCode;
    }

    public String getUpiId() {
        return AppPreferences.getInstance().decrypt(AppPreferences.getInstance().getAppSignatureHash(), upiId);
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDisplayImgeURL(String displayImgeURL) {
        this.displayImgeURL = displayImgeURL;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setEmail(String email) {
        // Stores the result of decryptString on the incoming value, while getEmail applies decrypt
        // to it. Saving or serializing the record writes this stored form, not the value the
        // setter received.
        this.email = AppPreferences.getInstance().decryptString(AppPreferences.getInstance().getAppSignatureHash(), email);
    }

    public void setFirstName(String firstName) {
        this.firstName = AppPreferences.getInstance().decryptString(AppPreferences.getInstance().getAppSignatureHash(), firstName);
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGstin(String gstin) {
        this.gstin = gstin;
    }

    public void setIsEncrypted(String isEncrypted) {
        this.isEncrypted = isEncrypted;
    }

    public void setKey(String key) {
        this.key = AppPreferences.getInstance().decryptString(AppPreferences.getInstance().getAppSignatureHash(), key);
    }

    public void setLastName(String lastName) {
        this.lastName = AppPreferences.getInstance().decryptString(AppPreferences.getInstance().getAppSignatureHash(), lastName);
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = AppPreferences.getInstance().decryptString(AppPreferences.getInstance().getAppSignatureHash(), mobileNumber);
    }

    public void setName(String name) {
        this.name = AppPreferences.getInstance().decryptString(AppPreferences.getInstance().getAppSignatureHash(), name);
    }

    public void setPostalAddress(String postalAddress) {
        this.postalAddress = postalAddress;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public void setUpiId(String upiId) {
        this.upiId = AppPreferences.getInstance().decryptString(AppPreferences.getInstance().getAppSignatureHash(), upiId);
    }

    public User(String profileId, String name, String email, String dob, String mobileNumber, String displayImgeURL, String key, String gender,
                String firstName, String lastName, String accountId, String upiId) {
        // Values go into the fields as passed and skip the decryptString step the setters apply,
        // but the getters still apply decrypt to them. What the getters return therefore depends
        // on passing values already in the form the setters would have stored.
        this.profileId = profileId;
        this.name = name;
        this.email = email;
        this.dob = dob;
        this.mobileNumber = mobileNumber;
        this.displayImgeURL = displayImgeURL;
        this.key = key;
        this.gender = gender;
        this.firstName = firstName;
        this.lastName = lastName;
        this.accountId = accountId;
        this.upiId = upiId;
    }
}
