/*
 * Holds two string values with getters and setters. The flag is text, so callers must decide which
 * value means true and handle null.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABUpiRedirection implements Serializable {

  private String isSdk;
  private String seqNo;

  public String getIsSdk() {
    return isSdk;
  }

  public String getSeqNo() {
    return seqNo;
  }

  public void setIsSdk(String isSdk) {
    this.isSdk = isSdk;
  }

  public void setSeqNo(String seqNo) {
    this.seqNo = seqNo;
  }
}
