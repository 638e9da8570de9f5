/*
 * Persistable, Serializable record of six String values: ticket number, title, amount, strike
 * amount, color and login status. Extending SugarRecord lets each instance be saved and loaded as
 * a database row, while the accessors only store and return the text.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

import java.io.Serializable;

public class ABNonRefundCancelResponse extends SugarRecord implements Serializable {
	private String ticketNo;
	private String title;
	private String amount;
	private String strikeAmount;
	private String color;
	private String loginStatus;

	public String getAmount() {
		return amount;
	}

	public String getColor() {
		return color;
	}

	/**
	 * The accessor names spell login_status, but the field is loginStatus. Sugar ORM builds its
	 * column from the field name, so the accessor spelling has no effect on storage.
	 */
	public String getLogin_status() {
		return loginStatus;
	}

	public String getStrikeAmount() {
		return strikeAmount;
	}

	public String getTicketNo() {
		return ticketNo;
	}

	public String getTitle() {
		return title;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setLogin_status(String login_status) {
		this.loginStatus = login_status;
	}

	public void setStrikeAmount(String strikeAmount) {
		this.strikeAmount = strikeAmount;
	}

	public void setTicketNo(String ticketNo) {
		this.ticketNo = ticketNo;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
