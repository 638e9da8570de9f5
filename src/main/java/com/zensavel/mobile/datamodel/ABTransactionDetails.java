/*
 * Holds wallet figures and options as a Sugar ORM record: a total wallet balance, and promotional
 * and non-promotional balances each with a show value and a title. It also keeps a transfer value,
 * redeem and add-money switches, and minimum and maximum add amounts. Extending SugarRecord lets
 * instances be saved and loaded as database rows, one text column per field. Every value is a
 * string, so callers parse the amounts and interpret the switch values themselves.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

public class ABTransactionDetails extends SugarRecord {

    private String promotional_balance;
    private String promotional_show;
    private String nonpromotional_balance;
    private String nonpromotional_show;
    private String wallet_balance;
    private String transfer;
    private String promotional_title;
    private String nonpromotional_title;

    /**
     * These four settings govern actions on the wallet rather than balances. The amounts arrive as
     * text, and nothing here checks that min_AddValue is at most max_AddValue.
     */
    private String enable_redeem;
    private String enable_AddMoney;
    private String min_AddValue;
    private String max_AddValue;

    /**
     * Sugar ORM builds loaded records through this empty constructor, so it must stay even though
     * it sets nothing.
     */
    public ABTransactionDetails() {

    }

    public String getEnable_AddMoney() {
        return enable_AddMoney;
    }

    public String getEnable_redeem() {
        return enable_redeem;
    }

    public String getMax_AddValue() {
        return max_AddValue;
    }

    public String getMin_AddValue() {
        return min_AddValue;
    }

    /**
     * The accessor name spells NonPromotional with a capital P while the field is nonpromotional.
     * This getter and its setter still read and write the same field.
     */
    public String getNonPromotional_balance() {
        return nonpromotional_balance;
    }

    public String getNonPromotional_show() {
        return nonpromotional_show;
    }

    public String getNonpromotional_title() {
        return nonpromotional_title;
    }

    public String getPromotional_balance() {
        return promotional_balance;
    }

    public String getPromotional_show() {
        return promotional_show;
    }

    public String getPromotional_title() {
        return promotional_title;
    }

    public String getTransfer() {
        return transfer;
    }

    public String getWallet_balance() {
        return wallet_balance;
    }

    public void setEnable_AddMoney(String enable_AddMoney) {
        this.enable_AddMoney = enable_AddMoney;
    }

    public void setEnable_redeem(String enable_redeem) {
        this.enable_redeem = enable_redeem;
    }

    public void setMax_AddValue(String max_AddValue) {
        this.max_AddValue = max_AddValue;
    }

    public void setMin_AddValue(String min_AddValue) {
        this.min_AddValue = min_AddValue;
    }

    public void setNonPromotional_balance(String nonpromotional_balance) {
        this.nonpromotional_balance = nonpromotional_balance;
    }

    public void setNonPromotional_show(String nonpromotional_show) {
        this.nonpromotional_show = nonpromotional_show;
    }

    public void setNonpromotional_title(String nonpromotional_title) {
        this.nonpromotional_title = nonpromotional_title;
    }

    public void setPromotional_balance(String promotional_balance) {
        this.promotional_balance = promotional_balance;
    }

    public void setPromotional_show(String promotional_show) {
        this.promotional_show = promotional_show;
    }

    public void setPromotional_title(String promotional_title) {
        this.promotional_title = promotional_title;
    }

    public void setTransfer(String transfer) {
        this.transfer = transfer;
    }

    public void setWallet_balance(String wallet_balance) {
        this.wallet_balance = wallet_balance;
    }

    /**
     * The full constructor takes eleven strings and leaves enable_redeem unset, so it stays null
     * until setEnable_redeem is called. Note that enable_AddMoney comes just before the min and
     * max add values, which are the last two arguments.
     */
    public ABTransactionDetails(String promotional_balance, String promotional_show, String nonpromotional_balance, String nonpromotional_show, String wallet_balance, String transfer, String promotional_title, String nonpromotional_title, String enable_AddMoney, String min_AddValue, String max_AddValue) {
        this.promotional_balance = promotional_balance;
        this.promotional_show = promotional_show;
        this.nonpromotional_balance = nonpromotional_balance;
        this.nonpromotional_show = nonpromotional_show;
        this.wallet_balance = wallet_balance;
        this.transfer = transfer;
        this.promotional_title = promotional_title;
        this.nonpromotional_title = nonpromotional_title;
        this.enable_AddMoney = enable_AddMoney;
        this.min_AddValue = min_AddValue;
        this.max_AddValue = max_AddValue;
    }
}
