/*
 * Groups texts for three parts of a summary view (insurance, free cancellations and an exhausted
 * amount) plus a welcome name. All values are strings with getter and setter pairs. Nothing is
 * computed here, so counts and amounts arrive already formatted or must be parsed by the caller.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABprimeInfoDetails implements Serializable {

   private String welcomeName;

   /**
    * The field and its accessors share the "Remaing" spelling. getRemaingInsurance and
    * setRemaingInsurance must keep it so they still pair up by name.
    */
   private String RemaingInsurance;
   private String InsuranceText;
   private String InsuranceHead;

   /**
    * Both counts are kept as text, so a caller doing comparisons must parse them and handle null
    * or non-numeric values.
    */
   private String remainingFreeCancels;
   private String remainingFreeCancelsSeats;
   private String freeCancelHead;
   private String freeCancelText;

   /**
    * The amount is text, and no currency or number format is applied here.
    */
   private String exhaustPrimeAmount;
   private String exhaustPrimeHead;
   private String exhaustPrimeSubText;
   private String exhaustPrimeText;

   public String getExhaustPrimeAmount() {
      return exhaustPrimeAmount;
   }

   public String getExhaustPrimeHead() {
      return exhaustPrimeHead;
   }

   public String getExhaustPrimeSubText() {
      return exhaustPrimeSubText;
   }

   public String getExhaustPrimeText() {
      return exhaustPrimeText;
   }

   public String getFreeCancelHead() {
      return freeCancelHead;
   }

   public String getFreeCancelText() {
      return freeCancelText;
   }

   public String getInsuranceHead() {
      return InsuranceHead;
   }

   public String getInsuranceText() {
      return InsuranceText;
   }

   public String getRemaingInsurance() {
      return RemaingInsurance;
   }

   public String getRemainingFreeCancels() {
      return remainingFreeCancels;
   }

   public String getRemainingFreeCancelsSeats() {
      return remainingFreeCancelsSeats;
   }

   public String getWelcomeName() {
      return welcomeName;
   }

   public void setExhaustPrimeAmount(String exhaustPrimeAmount) {
      this.exhaustPrimeAmount = exhaustPrimeAmount;
   }

   public void setExhaustPrimeHead(String exhaustPrimeHead) {
      this.exhaustPrimeHead = exhaustPrimeHead;
   }

   public void setExhaustPrimeSubText(String exhaustPrimeSubText) {
      this.exhaustPrimeSubText = exhaustPrimeSubText;
   }

   public void setExhaustPrimeText(String exhaustPrimeText) {
      this.exhaustPrimeText = exhaustPrimeText;
   }

   public void setFreeCancelHead(String freeCancelHead) {
      this.freeCancelHead = freeCancelHead;
   }

   public void setFreeCancelText(String freeCancelText) {
      this.freeCancelText = freeCancelText;
   }

   public void setInsuranceHead(String insuranceHead) {
      // The capitalized field names need no "this" qualifier because the lowercase parameter names
      // differ.
      InsuranceHead = insuranceHead;
   }

   public void setInsuranceText(String insuranceText) {
      InsuranceText = insuranceText;
   }

   public void setRemaingInsurance(String remaingInsurance) {
      RemaingInsurance = remaingInsurance;
   }

   public void setRemainingFreeCancels(String remainingFreeCancels) {
      this.remainingFreeCancels = remainingFreeCancels;
   }

   public void setRemainingFreeCancelsSeats(String remainingFreeCancelsSeats) {
      this.remainingFreeCancelsSeats = remainingFreeCancelsSeats;
   }

   public void setWelcomeName(String welcomeName) {
      this.welcomeName = welcomeName;
   }
}
