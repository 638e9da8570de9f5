/*
 * Describes one tile with an image, title, redirect address and list of AbhiGames entries,
 * alongside isNew and isPostData flags kept as strings rather than booleans. It is Serializable
 * and only stores what its setters receive; setGameList keeps the given list reference, so edits
 * to that list remain visible through getGameList.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class ShareItGames implements Serializable
{
	private String isNew;
	private String imgUrl;
	private String title;
	private ArrayList<AbhiGames> gameList;
	private String redirectUrl;
	private String isPostData;

	public ShareItGames()
	{

	}

	public ArrayList<AbhiGames> getGameList()
	{
		return gameList;
	}

	public String getImgUrl()
	{
		return imgUrl;
	}

	public String getIsNew()
	{
		return isNew;
	}

	public String getIsPostData()
	{
		return isPostData;
	}

	public String getRedirectUrl()
	{
		return redirectUrl;
	}

	public String getTitle()
	{
		return title;
	}

	public void setGameList(ArrayList<AbhiGames> gameList)
	{
		this.gameList = gameList;
	}

	public void setImgUrl(String imgUrl)
	{
		this.imgUrl = imgUrl;
	}

	public void setIsNew(String isNew)
	{
		this.isNew = isNew;
	}

	public void setIsPostData(String isPostData)
	{
		this.isPostData = isPostData;
	}

	public void setRedirectUrl(String redirectUrl)
	{
		this.redirectUrl = redirectUrl;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}
}
