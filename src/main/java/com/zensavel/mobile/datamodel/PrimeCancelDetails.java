/*
 * Holds the values of a booking-cancellation response as plain strings, plus a list of
 * terms-and-conditions entries, with one getter and one setter per field and no logic between
 * them. Nothing is parsed, checked or derived here: amounts, counts, times and flags stay as the
 * text they were set to, and every field starts null until its setter runs. Because the class is
 * Serializable, an instance can go through Java serialization, which also writes the terms list
 * and each of its elements.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class PrimeCancelDetails implements Serializable
{
	 private String	primeCancelAllowdTime;
	private String PrimeApproxTotalRefundAmt;

	private String NonPrimeApproxTotalRefundAmt;
	/**
	 * abhibusCharges and abhibuscharges differ only in letter case and are two separate fields,
	 * each with its own getter and setter; setting one leaves the other unchanged.
	 */
	private String	abhibusCharges;
	private String	abhibuscharges;
	/**
	 * cancellationcharges and cancellation_charges are likewise independent fields, so a caller
	 * must read whichever one was actually set.
	 */
	private String	cancellationcharges;
	private String	cancellation_charges;
	private String	return_amount;
	/**
	 * Kept as text rather than a boolean, so any reading of its value as true or false is left to
	 * the caller.
	 */
	private String	isFullRefundCancelCheck;
	private String canCutOffTime;
	private String fullRefundPrimeText;
	private String consumedMessage;
	private String status;
	/**
	 * These counts are strings, so numeric use needs parsing by the caller, which fails on null or
	 * non-numeric text.
	 */
	private String totBookedSeatsCount;
	private String totBookedRoomsCount;
	private String roomTariff ;
	private String  availRooms ;
	private String availSeats;
	/**
	 * The field is spelled termsAndCondtions while its accessors are getTermsAndConditionsModel
	 * and setTermsAndConditionsModel; the setter stores the given list reference itself, so later
	 * changes to that list show through the getter.
	 */
	private ArrayList<ABTermsAndConditionsModel> termsAndCondtions;

	public String getAbhibusCharges() {
		return abhibusCharges;
	}

	public String getAbhibuscharges() {
		return abhibuscharges;
	}

	public String getAvailRooms() {
		return availRooms;
	}

	public String getAvailSeats() {
		return availSeats;
	}

	public String getCanCutOffTime() {
		return canCutOffTime;
	}

	public String getCancellation_charges() {
		return cancellation_charges;
	}

	public String getCancellationcharges() {
		return cancellationcharges;
	}

	public String getConsumedMessage() {
		return consumedMessage;
	}

	public String getFullRefundPrimeText() {
		return fullRefundPrimeText;
	}

	public String getIsFullRefundCancelCheck() {
		return isFullRefundCancelCheck;
	}

	public String getNonPrimeApproxTotalRefundAmt() {
		return NonPrimeApproxTotalRefundAmt;
	}

	public String getPrimeApproxTotalRefundAmt() {
		return PrimeApproxTotalRefundAmt;
	}

	public String getPrimeCancelAllowdTime() {
		return primeCancelAllowdTime;
	}

	public String getReturn_amount() {
		return return_amount;
	}

	public String getRoomTariff() {
		return roomTariff;
	}

	public String getStatus() {
		return status;
	}

	public ArrayList<ABTermsAndConditionsModel> getTermsAndConditionsModel() {
		return termsAndCondtions;
	}

	public String getTotBookedRoomsCount() {
		return totBookedRoomsCount;
	}

	public String getTotBookedSeatsCount() {
		return totBookedSeatsCount;
	}

	public void setAbhibusCharges(String abhibusCharges) {
		this.abhibusCharges = abhibusCharges;
	}

	public void setAbhibuscharges(String abhibuscharges) {
		this.abhibuscharges = abhibuscharges;
	}

	public void setAvailRooms(String availRooms) {
		this.availRooms = availRooms;
	}

	public void setAvailSeats(String availSeats) {
		this.availSeats = availSeats;
	}

	public void setCanCutOffTime(String canCutOffTime) {
		this.canCutOffTime = canCutOffTime;
	}

	public void setCancellation_charges(String cancellation_charges) {
		this.cancellation_charges = cancellation_charges;
	}

	public void setCancellationcharges(String cancellationcharges) {
		this.cancellationcharges = cancellationcharges;
	}

	public void setConsumedMessage(String consumedMessage) {
		this.consumedMessage = consumedMessage;
	}

	public void setFullRefundPrimeText(String fullRefundPrimeText) {
		this.fullRefundPrimeText = fullRefundPrimeText;
	}

	public void setIsFullRefundCancelCheck(String isFullRefundCancelCheck) {
		this.isFullRefundCancelCheck = isFullRefundCancelCheck;
	}

	/**
	 * The parameter starts lowercase and the field starts uppercase, so no shadowing occurs and
	 * the this. prefix only marks the field explicitly.
	 */
	public void setNonPrimeApproxTotalRefundAmt(String nonPrimeApproxTotalRefundAmt) {
		this.NonPrimeApproxTotalRefundAmt = nonPrimeApproxTotalRefundAmt;
	}

	public void setPrimeApproxTotalRefundAmt(String primeApproxTotalRefundAmt) {
		this.PrimeApproxTotalRefundAmt = primeApproxTotalRefundAmt;
	}

	public void setPrimeCancelAllowdTime(String primeCancelAllowdTime) {
		this.primeCancelAllowdTime = primeCancelAllowdTime;
	}

	public void setReturn_amount(String return_amount) {
		this.return_amount = return_amount;
	}

	public void setRoomTariff(String roomTariff) {
		this.roomTariff = roomTariff;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTermsAndConditionsModel(ArrayList<ABTermsAndConditionsModel> termsAndCondtions) {
		this.termsAndCondtions = termsAndCondtions;
	}

	public void setTotBookedRoomsCount(String totBookedRoomsCount) {
		this.totBookedRoomsCount = totBookedRoomsCount;
	}

	public void setTotBookedSeatsCount(String totBookedSeatsCount) {
		this.totBookedSeatsCount = totBookedSeatsCount;
	}
}
