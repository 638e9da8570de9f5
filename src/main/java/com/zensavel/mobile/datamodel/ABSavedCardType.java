/*
 * Saved payment card details kept as Strings: brand, expiry month and year, isin, issuer, issuer
 * code, number, token, type, expired flag, name on card and a logo. Only card_isin, expired,
 * isAtmPinAuthSupport and name_on_card have setters. The other fields are read through getters and
 * are filled, where at all, only by the nine-argument constructor; enable_dortarix and issuer_code
 * are assigned nowhere in this class. Implementing Serializable means every field, card_number and
 * card_token included, is written when the object is serialized.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABSavedCardType implements Serializable {

   private String card_brand;
   private String card_exp_month;
   private String card_exp_year;
   private String card_isin;
   private String card_issuer;
   private String card_number;
   private String card_token;
   private String card_type;
   private String enable_dortarix;
   private String expired;
   /**
    * Starts as an empty string rather than null, so getIsAtmPinAuthSupport returns "" until a
    * value is set; a null check alone will not detect an unset value.
    */
   private String isAtmPinAuthSupport = "";
   private String issuer_code;
   private String name_on_card;

   /**
    * Returns PayTypeLogo, declared just below. It has no setter, so only the nine-argument
    * constructor fills it.
    */
   public String getPayTypeLogo() {
      return PayTypeLogo;
   }

   private String PayTypeLogo;

   /**
    * Leaves every field except isAtmPinAuthSupport null. Only the four setters can fill any of
    * them afterwards.
    */
   public ABSavedCardType() {
   }

   public String getCard_brand() {
      return card_brand;
   }

   public String getCard_exp_month() {
      return card_exp_month;
   }

   public String getCard_exp_year() {
      return card_exp_year;
   }

   public String getCard_isin() {
      return card_isin;
   }

   public String getCard_issuer() {
      return card_issuer;
   }

   public String getCard_number() {
      return card_number;
   }

   public String getCard_token() {
      return card_token;
   }

   public String getCard_type() {
      return this.card_type;
   }

   public String getEnable_dortarix() {
      return enable_dortarix;
   }

   public String getExpired() {
      return this.expired;
   }

   public String getIsAtmPinAuthSupport() {
      return this.isAtmPinAuthSupport;
   }

   public String getIssuer_code() {
      return this.issuer_code;
   }

   public String getName_on_card() {
      return this.name_on_card;
   }

   public void setCard_isin(String card_isin) {
      this.card_isin = card_isin;
   }

   public void setExpired(String expired) {
      this.expired = expired;
   }

   public void setIsAtmPinAuthSupport(String isAtmPinAuthSupport) {
      this.isAtmPinAuthSupport = isAtmPinAuthSupport;
   }

   public void setName_on_card(String name_on_card) {
      this.name_on_card = name_on_card;
   }

   /**
    * Argument order runs token, number, year, month, unlike the field order; year and month are
    * both Strings, so swapping them is not caught. card_isin, enable_dortarix, issuer_code and
    * name_on_card stay null here.
    */
   public ABSavedCardType(String card_token, String card_number, String card_exp_year, String card_exp_month, String card_type, String card_issuer, String card_brand, String expired, String PayTypeLogo) {
      this.card_token = card_token;
      this.card_number = card_number;
      this.card_exp_year = card_exp_year;
      this.card_exp_month = card_exp_month;
      this.card_type = card_type;
      this.card_issuer = card_issuer;
      this.card_brand = card_brand;
      this.expired = expired;
      this.PayTypeLogo = PayTypeLogo;
   }
}
