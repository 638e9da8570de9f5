/*
 * Serializable value object for one amenity: a title, an id, an image reference, a sequence number
 * and a load_from_server value, all as strings.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABAmenities implements Serializable {

	private String title;
	private String aminity_id;
	private String image;
	private String seqNo;
	private String load_from_server;

	public ABAmenities(){

	}

	public String getAminity_id() {
		return aminity_id;
	}

	public String getImage() {
		return image;
	}

	public String getLoad_from_server() {
		return load_from_server;
	}

	public String getSeqNo() {
		return seqNo;
	}

	public String getTitle() {
		return title;
	}

	public void setAminity_id(String aminity_id) {
		this.aminity_id = aminity_id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setLoad_from_server(String load_from_server) {
		this.load_from_server = load_from_server;
	}

	public void setSeqNo(String seqNo) {
		this.seqNo = seqNo;
	}

	public void setTitle(String title) {
		this.title = title;
	}


	/**
	 * Takes the id first and then the title, the reverse of the field order, and leaves image,
	 * seqNo and load_from_server null.
	 */
	public ABAmenities(String aminity_id,String title) {
		this.title = title;
		this.aminity_id = aminity_id;
	}
}
