/*
 * Carries a status and a message that can be set only through the two-argument constructor, since
 * no setters exist. The no-argument constructor serves Sugar ORM loading.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

public class ABUpdateProfileResponse extends SugarRecord {

  private String status;
  private String message;

  public ABUpdateProfileResponse(){}

  public ABUpdateProfileResponse(String status, String message) {
    this.status = status;
    this.message = message;
  }

  public String getMessage() {
    return message;
  }

  public String getStatus() {
    return status;
  }

}
