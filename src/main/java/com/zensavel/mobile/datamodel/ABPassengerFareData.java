/*
 * One row of fare data. Title, value and an int type are fixed at construction. Description,
 * payment gateway fee, total fare, strike amount and strike text colour are optional text, null
 * until their setters run. The only constructor takes three arguments, so there is no no-argument
 * form. The class implements Serializable and has no other behaviour.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABPassengerFareData implements Serializable {


	private String title;
	private String value;
	/**
	 * This field is capitalised. setDescription assigns it without "this." because the parameter
	 * name is lowercase.
	 */
	private String Description;
	private String paymentGatewayFee;
	private String totalFare;
	/**
	 * The type is an int whose meaning is decided by callers. The constructor always sets it, so
	 * it is never left at its default by accident.
	 */
	private int type;
	/**
	 * The strike amount and its colour are unvalidated strings. Callers must supply a format their
	 * display code can read.
	 */
	private String strikeAmount;
	private String strikeTextColor;

	public ABPassengerFareData(String title, String value,int type){
		this.title = title;
		this.value = value;
		this.type = type;
	}

	public String getDescription() {
		return Description;
	}

	public String getPaymentGatewayFee() {
		return paymentGatewayFee;
	}

	public String getStrikeAmount() {
		return strikeAmount;
	}

	public String getStrikeTextColor() {
		return strikeTextColor;
	}

	public String getTitle() {
		return title;
	}

	public String getTotalFare() {
		return totalFare;
	}

	public int getType() {
		return type;
	}

	public String getValue() {
		return value;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public void setPaymentGatewayFee(String paymentGatewayFee) {
		this.paymentGatewayFee = paymentGatewayFee;
	}

	public void setStrikeAmount(String strikeAmount) {
		this.strikeAmount = strikeAmount;
	}

	public void setStrikeTextColor(String strikeTextColor) {
		this.strikeTextColor = strikeTextColor;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTotalFare(String totalFare) {
		this.totalFare = totalFare;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
