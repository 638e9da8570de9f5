/*
 * Holds a balance, title and show value as strings; with no setters, they are fixed by the
 * three-argument constructor, and the no-argument one leaves all three null.
 */
package com.zensavel.mobile.datamodel;

public class Promotional {


    private String balance;
    private String title;
    private String show;

    public Promotional(){

    }

    public String getBalance(){
        return balance;
    }

    public String getShow() {
        return show;
    }

    public String getTitle(){
        return title;
    }

    //Constructor

    public Promotional(String balance,String title,String show){
        this.balance = balance;
        this.title = title;
        this.show = show;
    }

}
