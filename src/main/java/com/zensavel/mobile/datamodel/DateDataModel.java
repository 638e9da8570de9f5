/*
 * Holds one calendar day's parts as separately set values: day of month, month, year, a day
 * string, a month name, a preformatted date string, an offset and a selection flag. Each field is
 * written only by its own setter or by the offset constructor, so no member derives or checks
 * another.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class DateDataModel implements Serializable {
    private int date;
    private String day;
    private String mmddyyyy;
    private int month;
    private String monthName;
    private int offsetValue;
    private int year;
    private boolean isSelected;

    public DateDataModel() {
    }

    /**
     * Only offsetValue is filled here; the numeric fields stay 0, the strings stay null and
     * isSelected stays false until their setters run.
     */
    public DateDataModel(int offsetValue) {
        this.offsetValue = offsetValue;
    }

    public int getDate() {
        return this.date;
    }

    public String getDay() {
        return this.day;
    }

    public String getMmddyyyy() {
        return this.mmddyyyy;
    }

    public int getMonth() {
        return this.month;
    }

    public String getMonthName() {
        return this.monthName;
    }

    public int getOffsetValue() {
        return this.offsetValue;
    }

    public int getYear() {
        return this.year;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setDay(String day) {
        this.day = day;
    }

    /**
     * The string is stored exactly as given; nothing compares it with the date, month or year
     * fields.
     */
    public void setMmddyyyy(String mmddyyyy) {
        this.mmddyyyy = mmddyyyy;
    }
    public void setMonth(int month) {
        this.month = month;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }
    public void setOffsetValue(int offsetValue) {
        this.offsetValue = offsetValue;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
    public void setYear(int year) {
        this.year = year;
    }




}
