/*
 * Gson target for a details response. Each field is tied to a JSON key by @SerializedName, and the
 * nested ABAssuredTnC list and ABAssuredFAQ object are filled the same way. Being Serializable
 * lets the parsed response travel as one object, provided the nested types are Serializable too.
 */
package com.zensavel.mobile.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ABAssuredDetailsResponse implements Serializable{

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Keys missing from the JSON leave the null initializer in place, so callers must null-check
     * tnc and assuredImgUrls before iterating.
     */
    @SerializedName("tnc")
    @Expose
    private ArrayList<ABAssuredTnC> tnc = null;
    @SerializedName("temsUrl")
    @Expose
    private String temsUrl;
    @SerializedName("bannarUrl")
    @Expose
    private String bannarUrl;
    @SerializedName("faqs")
    @Expose
    private ABAssuredFAQ faqs;
    @SerializedName("assuredImgUrls")
    @Expose
    private ArrayList<String> assuredImgUrls = null;

    @SerializedName("assuredBenifitsImg")
    @Expose
    private String assuredBenifitsImg;

    public String getAssuredBenifitsImg() {
        return assuredBenifitsImg;
    }

    public void setAssuredBenifitsImg(String assuredBenifitsImg) {
        this.assuredBenifitsImg = assuredBenifitsImg;
    }

    /**
     * Declared to return List while the field and setter use ArrayList, and it hands back the
     * stored list itself, not a copy.
     */
    public List<String> getAssuredImgUrls() {
        return assuredImgUrls;
    }

    public void setAssuredImgUrls(ArrayList<String> assuredImgUrls) {
        this.assuredImgUrls = assuredImgUrls;
    }

    public ABAssuredFAQ getFaqs() {
        return faqs;
    }

    public void setFaqs(ABAssuredFAQ faqs) {
        this.faqs = faqs;
    }

    public String getBannarUrl() {
        return bannarUrl;
    }

    public void setBannarUrl(String bannarUrl) {
        this.bannarUrl = bannarUrl;
    }

    public String getTemsUrl() {
        return temsUrl;
    }

    public void setTemsUrl(String temsUrl) {
        this.temsUrl = temsUrl;
    }

    public ArrayList<ABAssuredTnC> getTnc() {
        return tnc;
    }

    public void setTnc(ArrayList<ABAssuredTnC> tnc) {
        this.tnc = tnc;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
