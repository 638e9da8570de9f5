/*
 * Groups a list of ABTwidPay entries with section-level texts, a points value and an image link,
 * all held without validation. Being Serializable, it carries the nested entries along when
 * serialized, since ArrayList and ABTwidPay are both serializable.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class ABTwidPayData implements Serializable {

   /**
    * Points are a string, so callers must parse the value and handle null before comparing or
    * showing a count.
    */
   private String availPoints;
   private String imageUrl;
   /**
    * The list is stored and returned as the same reference, so changes made through getMethods
    * affect this object. It stays null until setMethods is called.
    */
   private ArrayList<ABTwidPay> methods;
   private String section_button_text;
   private String section_link_text;
   private String section_sub_title;
   private String section_title;
   private String subText;

    public String getAvailPoints() {
        return availPoints;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public ArrayList<ABTwidPay> getMethods() {
        return methods;
    }

    public String getSection_button_text() {
        return section_button_text;
    }

    public String getSection_link_text() {
        return section_link_text;
    }

    public String getSection_sub_title() {
        return section_sub_title;
    }

    public String getSection_title() {
        return section_title;
    }

    public String getSubText() {
        return subText;
    }

    public void setAvailPoints(String availPoints) {
        this.availPoints = availPoints;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMethods(ArrayList<ABTwidPay> methods) {
        this.methods = methods;
    }

    public void setSection_button_text(String section_button_text) {
        this.section_button_text = section_button_text;
    }

    public void setSection_link_text(String section_link_text) {
        this.section_link_text = section_link_text;
    }

    public void setSection_sub_title(String section_sub_title) {
        this.section_sub_title = section_sub_title;
    }

    public void setSection_title(String section_title) {
        this.section_title = section_title;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }
}
