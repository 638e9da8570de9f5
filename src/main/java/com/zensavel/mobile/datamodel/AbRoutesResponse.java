/*
 * Wraps a status, a message and a list of ABRoute. As a SugarRecord, its status and message can be
 * stored by Sugar ORM, while the list is excluded.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.util.ArrayList;

public class AbRoutesResponse  extends SugarRecord {

  private String status;
  private String message;
  @Ignore
  private ArrayList<ABRoute> routesList;

  /**
   * Needed by Sugar ORM to create instances when reading rows.
   */
  public AbRoutesResponse(){}

  public AbRoutesResponse(String status,String message,ArrayList<ABRoute> routesList){
    this.status = status;
    this.message = message;
    this.routesList = routesList;
  }

  public String getMessage() {
    return message;
  }

  public ArrayList<ABRoute> getRoutesList() {
    return routesList;
  }

  public String getStatus() {
    return status;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setRoutesList(ArrayList<ABRoute> routesList) {
    this.routesList = routesList;
  }

  public void setStatus(String status) {
    this.status = status;
  }
}
