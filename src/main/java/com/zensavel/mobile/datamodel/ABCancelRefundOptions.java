/*
 * Holds one cancellation refund option, with title, tagline, logo, description and status values.
 * It is stored as a Sugar ORM row and passed between components with Java serialization. It has
 * only the no-argument constructor, so every field starts null and is filled by setters, the ORM
 * or a deserializer.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

import java.io.Serializable;

public class ABCancelRefundOptions extends SugarRecord implements Serializable {

    private String isExceeded;
    private String PayTypeLogo;
    private String PayTypeName;
    private String Description;
    private String Title;
    private String TagLine;
    private String order_no;
    /**
     * The accessors are named getLogin_status and setLogin_status, but the field is loginStatus. A
     * serializer or the ORM that works from field names uses loginStatus, not the accessor name.
     */
    private String loginStatus;
    private String subTitle;


    public ABCancelRefundOptions(){
    }


    public String getDescription() {
        return Description;
    }

    public String getIsExceeded() {
        return isExceeded;
    }

    public String getLogin_status() {
        return loginStatus;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getPayTypeLogo() {
        return PayTypeLogo;
    }

    public String getPayTypeName() {
        return PayTypeName;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTagLine() {
        return TagLine;
    }

    public String getTitle() {
        return Title;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setIsExceeded(String isExceeded) {
        this.isExceeded = isExceeded;
    }

    public void setLogin_status(String login_status) {
        this.loginStatus = login_status;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setPayTypeLogo(String payTypeLogo) {
        PayTypeLogo = payTypeLogo;
    }

    public void setPayTypeName(String payTypeName) {
        PayTypeName = payTypeName;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTagLine(String tagLine) {
        TagLine = tagLine;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
