/*
 * Each instance holds four strings for a single entry, with plain accessors and no checks. Despite
 * the plural name, lists of it are built by other code.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABWalletsList implements Serializable {
  private String id;
  private String object;
  /**
   * Returned exactly as stored. The field is not transient and the class is Serializable, so it is
   * included whenever the object is serialized.
   */
  private String token;
  private String wallet;

  public String getId() {
    return id;
  }

  public String getObject() {
    return object;
  }

  public String getToken() {
    return token;
  }

  public String getWallet() {
    return wallet;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setObject(String object) {
    this.object = object;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public void setWallet(String wallet) {
    this.wallet = wallet;
  }
}
