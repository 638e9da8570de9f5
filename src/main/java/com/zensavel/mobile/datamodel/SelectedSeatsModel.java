/*
 * Pairs a seat number with a gender string; the fields are package-private, so same-package code
 * can bypass the accessors.
 */
package com.zensavel.mobile.datamodel;

public class SelectedSeatsModel
{
	String gender, seatNo;

	public String getGender()
	{
		return gender;
	}

	public void setGender(String gender)
	{
		this.gender = gender;
	}

	public String getSeatNo()
	{
		return seatNo;
	}

	public void setSeatNo(String seatNo)
	{
		this.seatNo = seatNo;
	}
}
