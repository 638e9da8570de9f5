/*
 * Carries an offer's display text and image reference together with trip details (source,
 * destination, seat numbers and onward date), all as strings with plain getters and setters. It is
 * Serializable and holds no logic.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ReturnBusPartnerOffer implements Serializable
{
	private String imgUrl;
	private String title;
	private String description;
	private String sourceLocation;
	private String destinationLocation;
	private String seatNumbers;
	private String onwardDate;

	public ReturnBusPartnerOffer()
	{

	}

	/**
	 * Fills only the image, title and description; the location, seat and date fields stay null
	 * until their setters are called. The explicit super() call only runs Object's constructor.
	 */
	public ReturnBusPartnerOffer(String imgUrl, String title, String description){
		super();
		this.imgUrl = imgUrl;
		this.title = title;
		this.description = description;
	}

	public String getImgUrl()
	{
		return imgUrl;
	}

	public void setImgUrl(String imgUrl)
	{
		this.imgUrl = imgUrl;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getSourceLocation()
	{
		return sourceLocation;
	}

	public void setSourceLocation(String sourceLocation)
	{
		this.sourceLocation = sourceLocation;
	}

	public String getDestinationLocation()
	{
		return destinationLocation;
	}

	public void setDestinationLocation(String destinationLocation)
	{
		this.destinationLocation = destinationLocation;
	}

	public String getSeatNumbers()
	{
		return seatNumbers;
	}

	public void setSeatNumbers(String seatNumbers)
	{
		this.seatNumbers = seatNumbers;
	}

	public String getOnwardDate()
	{
		return onwardDate;
	}

	public void setOnwardDate(String onwardDate)
	{
		this.onwardDate = onwardDate;
	}
}
