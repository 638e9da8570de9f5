/*
 * Models one node of a nested image-and-text structure: each instance holds title, subtitle,
 * image, image title, icon and gallery text strings, and can point to a further instance through
 * safeTBusPartner and to a list of instances through gallery. Nesting depth depends only on the
 * data assigned; no method walks or limits it.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class SafteyImageItemResponse implements Serializable
{
	private String title;
	private String subTitle;
	private String image;
	private String imageTitle;
	/**
	 * Same type as the enclosing class, so a node can carry a nested node with its own gallery and
	 * partner in turn.
	 */
	private SafteyImageItemResponse safeTBusPartner;
	private ArrayList<SafteyImageItemResponse> gallery;
	private String  icon;

	public String getIcon()
	{
		return icon;
	}

	public void setIcon(String icon)
	{
		this.icon = icon;
	}

	public SafteyImageItemResponse()
	{
	}

	public ArrayList<SafteyImageItemResponse> getGallery()
	{
		return gallery;
	}

	public void setGallery(ArrayList<SafteyImageItemResponse> gallery)
	{
		this.gallery = gallery;
	}

	public SafteyImageItemResponse getSafeTBusPartner()
	{
		return safeTBusPartner;
	}

	public void setSafeTBusPartner(SafteyImageItemResponse safteyImageItemResponse) {
		this.safeTBusPartner = safteyImageItemResponse;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setImage(String image)
	{
		this.image = image;
	}

	public String getImage()
	{
		return image;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setImageTitle(String imageTitle) {
		this.imageTitle = imageTitle;
	}

	public String getImageTitle() {
		return imageTitle;
	}



	private String galleryText;

	public String getGalleryText() {
		return galleryText;
	}

	public void setGalleryText(String galleryText) {
		this.galleryText = galleryText;
	}


}
