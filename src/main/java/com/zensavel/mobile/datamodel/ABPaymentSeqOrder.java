/*
 * Describes one payment option as text: a title, a sequence number, the payment mode, two
 * subtitles, a subtitle colour and an outage value. Extending SugarRecord lets Sugar ORM store
 * each instance as a row of a local table, with an inherited id and save support. Serializable
 * lets it pass through standard Java serialization.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

import java.io.Serializable;

public class ABPaymentSeqOrder extends SugarRecord implements Serializable {
    private String title;
    /**
     * The sequence number is held as a String, so a text comparison orders "10" before "2". Parse
     * it before sorting numerically.
     */
    private String seqNo;
    private String payment_mode;
    private String sub_title;
    private String section_sub_title;
    private String section_sub_title_color;
    private String pg_outage;
    public String getTitle () {
        return title;
    }

    public void setTitle (String title) {
        this.title = title;
    }

    public String getSeqNo () {
        return seqNo;
    }

    public void setSeqNo (String seqNo) {
        this.seqNo = seqNo;
    }

    public String getPayment_mode () {
        return payment_mode;
    }

    public void setPayment_mode (String payment_mode) {
        this.payment_mode = payment_mode;
    }
    /**
     * The sub_title field is accessed through getSubtitle and setSubtitle.
     */
    public String getSubtitle () {
        return sub_title;
    }

    public void setSubtitle (String sub_title) {
        this.sub_title = sub_title;
    }
    public String getSection_sub_title () {
        return section_sub_title;
    }

    public void setSection_sub_title (String section_sub_title) {
        this.section_sub_title = section_sub_title;
    }
    public String getSection_sub_title_color () {
        return section_sub_title_color;
    }

    public void setSection_sub_title_color (String section_sub_title_color) {
        this.section_sub_title_color = section_sub_title_color;
    }

    public ABPaymentSeqOrder() {
    }

    /**
     * Sets six fields. The pg_outage field is not a parameter and stays null until setPg_outage is
     * called.
     */
    public ABPaymentSeqOrder(String title, String seqNo, String payment_mode, String sub_title,String section_sub_title,String section_sub_title_color) {
        this.title = title;
        this.seqNo = seqNo;
        this.payment_mode = payment_mode;
        this.sub_title = sub_title;
        this.section_sub_title = section_sub_title;
        this.section_sub_title_color = section_sub_title_color;
    }

    public String getPg_outage() {
        return pg_outage;
    }

    public void setPg_outage(String pg_outage) {
        this.pg_outage = pg_outage;
    }
}
