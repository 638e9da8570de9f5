/*
 * Plain holder for a result with a status and message, an overall wallet balance, two Promotional
 * parts, feature flags and add-value limits as strings, a load-more flag and a list of
 * ABAbhiCashTransaction entries. The constructor sets most fields, and getters read them back.
 */
package com.zensavel.mobile.datamodel;

import java.util.ArrayList;

public class ABAbhiCashTransactionResponse {

	private String status;
	private String message;

	private String wallet_balance;
	private Promotional non_promotional;
	private Promotional promotional;
	private String transfer;
	/**
	 * enable_redeem is the only field the constructor skips and the only one with a setter, so it
	 * stays null unless setEnable_redeem is called.
	 */
	private String enable_AddMoney;
	private String enable_redeem;

	private String min_AddValue;
	private String max_AddValue;

	private String canLoadMore;



	/**
	 * getHistory returns this same list object, so a caller's changes show up here, and it is null
	 * if the constructor received null.
	 */
	private ArrayList<ABAbhiCashTransaction> history;

	/**
	 * Leaves every field null.
	 */
	public ABAbhiCashTransactionResponse() {
	}

	public String getCanLoadMore() {
		return canLoadMore;
	}

	public String getEnable_AddMoney() {
		return enable_AddMoney;
	}

	public String getEnable_redeem() {
		return enable_redeem;
	}

	public ArrayList<ABAbhiCashTransaction> getHistory() {
		return history;
	}

	public String getMax_AddValue() {
		return max_AddValue;
	}

	public String getMessage() {
		return message;
	}

	public String getMin_AddValue() {
		return min_AddValue;
	}

	public Promotional getNon_promotional() {
		return non_promotional;
	}

	public Promotional getPromotional() {
		return promotional;
	}

	public String getStatus() {
		return status;
	}

	public String getTransfer() {
		return transfer;
	}

	public String getWallet_balance() {
		return wallet_balance;
	}

	public void setEnable_redeem(String enable_redeem) {
		this.enable_redeem = enable_redeem;
	}

	public ABAbhiCashTransactionResponse(String status, String message, String wallet_balance, Promotional non_promotional, Promotional promotional, String transfer, String enable_AddMoney, String min_AddValue, String max_AddValue, String canLoadMore, ArrayList<ABAbhiCashTransaction> history) {
		this.status = status;
		this.message = message;
		this.wallet_balance = wallet_balance;
		this.non_promotional = non_promotional;
		this.promotional = promotional;
		this.transfer = transfer;
		this.enable_AddMoney = enable_AddMoney;
		this.min_AddValue = min_AddValue;
		this.max_AddValue = max_AddValue;
		this.canLoadMore = canLoadMore;
		this.history = history;
	}
}
