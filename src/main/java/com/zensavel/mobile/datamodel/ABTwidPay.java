/*
 * Holds one display entry as plain strings, with getter and setter pairs and no other logic. Any
 * colour parsing, formatting or numeric use of the amount fields is left to the caller. Instances
 * are grouped in the methods list of ABTwidPayData, and being Serializable lets them be serialized
 * along with that holder.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABTwidPay implements Serializable {

   /**
    * Kept as text, so a caller that turns it into a colour must handle null or a malformed value
    * itself.
    */
   private String bgColor;
   private String description;
   private String logo_large;
   private String logo_small;
   private String offer_title;
   private String pg_source;
   private String pwa_url;
   /**
    * The getter and setter keep the field's "reedimable" spelling, so renaming only one of the
    * three breaks the bean-style pairing by name.
    */
   private String reedimableBgColor;
   private String sub_title;
   private String title;
   /**
    * Both amount fields are strings, not numbers, and nothing here checks that they parse. A
    * caller doing arithmetic must convert them and handle null or non-numeric text.
    */
   private String total_amount_available;
   private String total_redeemable;

    public String getBgColor() {
        return bgColor;
    }

    public String getDescription() {
        return description;
    }

    public String getLogo_large() {
        return logo_large;
    }

    public String getLogo_small() {
        return logo_small;
    }

    public String getOffer_title() {
        return offer_title;
    }

    public String getPg_source() {
        return pg_source;
    }

    public String getPwa_url() {
        return pwa_url;
    }

    public String getReedimableBgColor() {
        return reedimableBgColor;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getTitle() {
        return title;
    }

    public String getTotal_amount_available() {
        return total_amount_available;
    }

    public String getTotal_redeemable() {
        return total_redeemable;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLogo_large(String logo_large) {
        this.logo_large = logo_large;
    }

    public void setLogo_small(String logo_small) {
        this.logo_small = logo_small;
    }

    public void setOffer_title(String offer_title) {
        this.offer_title = offer_title;
    }

    public void setPg_source(String pg_source) {
        this.pg_source = pg_source;
    }

    public void setPwa_url(String pwa_url) {
        this.pwa_url = pwa_url;
    }

    public void setReedimableBgColor(String reedimableBgColor) {
        this.reedimableBgColor = reedimableBgColor;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal_amount_available(String total_amount_available) {
        this.total_amount_available = total_amount_available;
    }

    public void setTotal_redeemable(String total_redeemable) {
        this.total_redeemable = total_redeemable;
    }
}
