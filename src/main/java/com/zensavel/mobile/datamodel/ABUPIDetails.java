/*
 * Stores display texts and an enable flag as strings. As a SugarRecord, it can be saved to and
 * loaded from the local database by Sugar ORM.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

import java.io.Serializable;

public class ABUPIDetails extends SugarRecord implements Serializable {
  /**
   * The enable flag is text rather than boolean, so callers decide which value counts as enabled
   * and must handle null.
   */
  private String enableUPI;
  private String TagLine;
  private String headerText;
  private String PayTypeName;
  private String PayTypeLogo;
  private String Description;
  private String Title;

  /**
   * Sugar ORM builds loaded rows through this no-argument constructor, so it must stay if other
   * constructors are added.
   */
  public ABUPIDetails(){}

  public String getDescription() {
    return Description;
  }

  public String getEnableUPI() {
    return enableUPI;
  }

  public String getHeaderText() {
    return headerText;
  }

  public String getPayTypeLogo() {
    return PayTypeLogo;
  }

  public String getPayTypeName() {
    return PayTypeName;
  }

  public String getTagLine() {
    return TagLine;
  }

  public String getTitle() {
    return Title;
  }

  public void setDescription(String description) {
    // The field name is capitalized and differs from the lowercase parameter, so no "this"
    // qualifier is needed. Renaming the field to lowercase would require "this.description" here.
    Description = description;
  }

  public void setEnableUPI(String enableUPI) {
    this.enableUPI = enableUPI;
  }

  public void setHeaderText(String headerText) {
    this.headerText = headerText;
  }

  public void setPayTypeLogo(String payTypeLogo) {
    PayTypeLogo = payTypeLogo;
  }

  public void setPayTypeName(String payTypeName) {
    PayTypeName = payTypeName;
  }

  public void setTagLine(String tagline) {
    TagLine = tagline;
  }

  public void setTitle(String title) {
    Title = title;
  }
}
