/*
 * Wallet transaction record persisted through Sugar ORM. Sugar ORM maps the private fields to
 * table columns, and the record id and save/find methods come from SugarRecord. Every value,
 * including amounts, balances and dates, is held as an unparsed String, so callers must convert
 * and format them. Instances come either from the no-argument constructor followed by setters or
 * from the fourteen-argument constructor.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

public class ABAbhiCashTransaction extends SugarRecord {

	private String transaction_mode;
	private String description;
	private String amount;
	private String transaction_type;

	private String reference;
	private String create_date;

	private String status;
	private String type;

	private String wallet_balance;
	private String transaction_id;

	/**
	 * mainBalance and promoBalance are kept as separate strings beside wallet_balance, and the
	 * class computes nothing from any of them.
	 */
	private String mainBalance;
	private String promoBalance;
	private String expiry;
	private String wtCreatedDt;


	/**
	 * The full constructor has no parameter for this field, so it stays null until
	 * setCreateDateTwfFormat is called, even on records built with every other field.
	 */
	private String createDateTwfFormat;


	/**
	 * Sugar ORM needs this no-argument constructor to create instances when it loads rows, so
	 * removing it would break reads.
	 */
	public ABAbhiCashTransaction(){
		super();
	}


	public String getAmount() {
		return amount;
	}

	public String getCreateDateTwfFormat() {
		return createDateTwfFormat;
	}

	public String getCreate_date() {
		return create_date;
	}

	public String getDescription() {
		return description;
	}

	public String getExpiry() {
		return expiry;
	}

	public String getMainBalance() {
		return mainBalance;
	}

	public String getPromoBalance() {
		return promoBalance;
	}

	public String getReference() {
		return reference;
	}

	public String getStatus() {
		return status;
	}

	public String getTransaction_id() {
		return transaction_id;
	}

	public String getTransaction_mode() {
		return transaction_mode;
	}

	public String getTransaction_type() {
		return transaction_type;
	}

	public String getType() {
		return type;
	}

	public String getWallet_balance() {
		return wallet_balance;
	}

	public String getWtCreatedDt() {
		return wtCreatedDt;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCreateDateTwfFormat(String createDateTwfFormat) {
		this.createDateTwfFormat = createDateTwfFormat;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setExpiry(String expiry) {
		this.expiry = expiry;
	}

	public void setMainBalance(String mainBalance) {
		this.mainBalance = mainBalance;
	}

	public void setPromoBalance(String promoBalance) {
		this.promoBalance = promoBalance;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTransaction_id(String transaction_id) {
		this.transaction_id = transaction_id;
	}

	public void setTransaction_mode(String transaction_mode) {
		this.transaction_mode = transaction_mode;
	}

	public void setTransaction_type(String transaction_type) {
		this.transaction_type = transaction_type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setWallet_balance(String wallet_balance) {
		this.wallet_balance = wallet_balance;
	}

	public void setWtCreatedDt(String wtCreatedDt) {
		this.wtCreatedDt = wtCreatedDt;
	}


	/**
	 * Takes the fields in declaration order, without createDateTwfFormat. All fourteen parameters
	 * are Strings, so swapped arguments still compile and must be checked at the call site. Java
	 * still runs SugarRecord's no-argument constructor before these assignments.
	 */
	public ABAbhiCashTransaction(String transaction_mode, String description, String amount, String transaction_type, String reference, String create_date, String status, String type, String wallet_balance, String transaction_id, String mainBalance, String promoBalance, String expiry, String wtCreatedDt) {
		this.transaction_mode = transaction_mode;
		this.description = description;
		this.amount = amount;
		this.transaction_type = transaction_type;
		this.reference = reference;
		this.create_date = create_date;
		this.status = status;
		this.type = type;
		this.wallet_balance = wallet_balance;
		this.transaction_id = transaction_id;
		this.mainBalance = mainBalance;
		this.promoBalance = promoBalance;
		this.expiry = expiry;
		this.wtCreatedDt = wtCreatedDt;
	}




}
