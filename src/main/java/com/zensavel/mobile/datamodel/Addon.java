/*
 * Holds a title, an image link, a target link and a post flag as strings, with getters and setters
 * and no other logic.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class Addon implements Serializable {
  private String imgUrl;
  /**
   * The flag is kept as text, so callers decide what it means for opening the link and must handle
   * null.
   */
  private String isPostData;
  private String title;
  private String url;

  public String getImgUrl() {
    return imgUrl;
  }

  public String getIsPostData() {
    return isPostData;
  }

  public String getTitle() {
    return title;
  }

  public String getUrl() {
    return url;
  }

  public void setImgUrl(String imgUrl) {
    this.imgUrl = imgUrl;
  }

  public void setIsPostData(String isPostData) {
    this.isPostData = isPostData;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setUrl(String url) {
    this.url = url;
  }
}
