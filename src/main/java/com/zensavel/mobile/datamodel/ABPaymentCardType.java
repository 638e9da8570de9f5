/*
 * Holds one payment option record that Sugar ORM stores as a table row and that can also be
 * Java-serialized. Nearly every attribute is a plain string set through setters or the long
 * constructor. The accepted-cards list is marked @Ignore and so cannot be stored directly.
 * Instead, save() writes it as JSON into acceptedCards, and getAccept_cards() parses it back
 * lazily, so the list only survives a reload when both are used. The redirection map is also
 * @Ignore but has no such conversion, so it lives only in memory.
 */
package com.zensavel.mobile.datamodel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ABPaymentCardType extends SugarRecord implements Serializable {

    /**
     * Copies the in-memory list into acceptedCards before delegating, because the superclass
     * stores only the non-ignored fields. Gson writes a null list as the text null, which parses
     * back to null. A list holding "A" and "B" is written as ["A","B"]. Returns whatever the
     * superclass save returns.
     */
    @Override
    public long save() {
        this.acceptedCards = new Gson().toJson(accept_cards);
        return super.save();
    }

    @Ignore
    private ArrayList<String> accept_cards;
    /**
     * JSON text of accept_cards, written only in save() and filled by the ORM when a row is
     * loaded. getAccept_cards() parses it only while accept_cards is still null.
     */
    private String acceptedCards;
    private String enable_collect_mode;
    private String gateway;
    private String headerText;
    private String isEligibleCallReq;
    private String isExceeded;
    private String isLoginRequired;
    private String isSdk;
    /**
     * Not stored and not converted in save(), so a record read back from the table has a null map
     * until setRedirection is called.
     */
    @Ignore
    private Map<String, ABUpiRedirection> redirection;
    /**
     * seqNo and the lower-case seqno below are two separate fields with separate accessors. The
     * long constructor fills only seqno.
     */
    private String seqNo;
    private String subTitle;
    private String tcMerchantId;
    private String tcMerchantName;

    private String PayTypeName;

    private String Citi_PG_Code;

    private String Hdfc_PG_Code;

    private String PayTypeLogo;

    private String type;

    private String enable_dortarix;

    private String Title;

    private String TagLine;

    private String Description;

    private String seqno;

    private String payment_mode;

    private String vpa;
    private String mccCode;

    private String directGateway;


    /**
     * Sugar ORM creates records through this no-argument constructor when loading rows, and every
     * field stays at its default until the ORM fills the stored ones.
     */
    public ABPaymentCardType() {
    }

    /**
     * Rebuilds the list from acceptedCards only when no in-memory list is present. A list passed
     * to setAccept_cards but not yet saved is returned as is. A null or empty acceptedCards yields
     * null.
     */
    public ArrayList<String> getAccept_cards() {
        if (accept_cards == null) {
            // The TypeToken supplies the generic List<String> type that Gson needs at runtime.
            // Gson builds an ArrayList for a List target, which matches the declared field type.
            accept_cards = new Gson().fromJson(acceptedCards, new TypeToken<List<String>>() {
            }.getType());
        }
        return accept_cards;
    }

    public String getCiti_PG_Code() {
        return Citi_PG_Code;
    }

    /**
     * @return The Description
     */
    public String getDescription() {
        return Description;
    }

    public String getDirectGateway() {
        return directGateway;
    }

    public String getEnable_collect_mode() {
        return enable_collect_mode;
    }

    public String getEnable_dortarix() {
        return enable_dortarix;
    }

    public String getGateway() {
        return gateway;
    }

    public String getHdfc_PG_Code() {
        return Hdfc_PG_Code;
    }

    public String getHeaderText() {
        return headerText;
    }

    public String getIsEligibleCallReq() {
        return isEligibleCallReq;
    }

    public String getIsExceeded() {
        return isExceeded;
    }

    public String getIsLoginRequired() {
        return isLoginRequired;
    }

    public String getIsSdk() {
        return isSdk;
    }

    public String getMccCode() {
        return mccCode;
    }

    public String getPayTypeLogo() {
        return PayTypeLogo;
    }

    /**
     * @return The PayTypeName
     */
    public String getPayTypeName() {
        return PayTypeName;
    }

    /**
     * @return The payment_mode
     */
    public String getPayment_mode() {
        return payment_mode;
    }

    public Map<String, ABUpiRedirection> getRedirection() {
        return redirection;
    }

    public String getSeqNo() {
        return seqNo;
    }

    /**
     * @return The seqno
     */
    public String getSeqno() {
        return seqno;
    }

    public String getSubTitle() {
        return subTitle;
    }

    /**
     * @return The TagLine
     */
    public String getTagLine() {
        return TagLine;
    }

    public String getTcMerchantId() {
        return tcMerchantId;
    }

    public String getTcMerchantName() {
        return tcMerchantName;
    }

    /**
     * @return The Title
     */
    public String getTitle() {
        return Title;
    }

    /**
     * @return The type
     */
    public String getType() {
        return type;
    }

    public String getVpa() {
        return vpa;
    }

    /**
     * Changes only the in-memory list. The stored JSON is updated on the next save(), and a
     * getAccept_cards() call made before then returns this value.
     */
    public void setAccept_cards(ArrayList<String> accept_cards) {
        this.accept_cards = accept_cards;
    }

    public void setCiti_PG_Code(String citi_PG_Code) {
        Citi_PG_Code = citi_PG_Code;
    }

    /**
     * @param Description The Description
     */
    public void setDescription(String Description) {
        this.Description = Description;
    }

    public void setDirectGateway(String directGateway) {
        this.directGateway = directGateway;
    }

    public void setEnable_collect_mode(String enable_collect_mode) {
        this.enable_collect_mode = enable_collect_mode;
    }

    public void setEnable_dortarix(String enable_dortarix) {
        this.enable_dortarix = enable_dortarix;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setHdfc_PG_Code(String hdfc_PG_Code) {
        Hdfc_PG_Code = hdfc_PG_Code;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public void setIsEligibleCallReq(String isEligibleCallReq) {
        this.isEligibleCallReq = isEligibleCallReq;
    }

    public void setIsExceeded(String isExceeded) {
        this.isExceeded = isExceeded;
    }

    public void setIsLoginRequired(String isLoginRequired) {
        this.isLoginRequired = isLoginRequired;
    }

    public void setIsSdk(String isSdk) {
        this.isSdk = isSdk;
    }

    public void setMccCode(String mccCode) {
        this.mccCode = mccCode;
    }

    public void setPayTypeLogo(String payTypeLogo) {
        PayTypeLogo = payTypeLogo;
    }

    /**
     * @param PayTypeName The PayTypeName
     */
    public void setPayTypeName(String PayTypeName) {
        this.PayTypeName = PayTypeName;
    }

    /**
     * @param payment_mode The payment_mode
     */
    public void setPayment_mode(String payment_mode) {
        this.payment_mode = payment_mode;
    }

    public void setRedirection(Map<String, ABUpiRedirection> redirection) {
        this.redirection = redirection;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }
    /**
     * @param seqno The seqno
     */

    public void setSeqno(String seqno) {
        this.seqno = seqno;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
    /**
     * @param TagLine The TagLine
     */

    public void setTagLine(String TagLine) {
        this.TagLine = TagLine;
    }

    public void setTcMerchantId(String tcMerchantId) {
        this.tcMerchantId = tcMerchantId;
    }

    public void setTcMerchantName(String tcMerchantName) {
        this.tcMerchantName = tcMerchantName;
    }

    /**
     * @param Title The Title
     */
    public void setTitle(String Title) {
        this.Title = Title;
    }
    /**
     * @param type The type
     */

    public void setType(String type) {
        this.type = type;
    }

    public void setVpa(String vpa) {
        this.vpa = vpa;
    }

    /**
     * Fills fourteen fields. gateway, headerText, subTitle, enable_collect_mode, the four
     * is-prefixed strings, seqNo, both tc merchant fields, accept_cards, acceptedCards and
     * redirection stay null. Parameters begin with vpa while the assignments run in a different
     * order, so callers must follow the parameter list, not the field list.
     */
    public ABPaymentCardType(String vpa, String PayTypeName, String citi_PG_Code, String hdfc_PG_Code, String PayTypeLogo, String type, String enable_dortarix, String Title, String TagLine, String Description, String seqno, String payment_mode, String mccCode, String directGateway) {
        this.PayTypeName = PayTypeName;
        Citi_PG_Code = citi_PG_Code;
        Hdfc_PG_Code = hdfc_PG_Code;
        this.PayTypeLogo = PayTypeLogo;
        this.type = type;
        this.enable_dortarix = enable_dortarix;
        this.Title = Title;
        this.TagLine = TagLine;
        this.Description = Description;
        this.seqno = seqno;
        this.payment_mode = payment_mode;
        this.vpa = vpa;
        this.mccCode = mccCode;
        this.directGateway = directGateway;
    }
}
