package com.zensavel.mobile.utils;

import java.util.regex.Pattern;

/**
 * Card brands told apart by the leading digits of the card number, with the number of digits a
 * card of that brand has. A number that matches no brand is UNKNOWN (16 digits).
 */
public enum CardBrandInfo {
    AMEX("AMEX", "American Express", "^3[47]\\d*", 15),
    DINERS("DINERS", "Diners Club", "^3(0[0-5]|[68])\\d*", 14),
    RUPAY("RUPAY", "RuPay", "^(60|65|81|82|508)\\d*", 16),
    VISA("VISA", "Visa", "^4\\d*", 16),
    MASTERCARD("MASTER", "MasterCard", "^(5[1-5]|2(2[2-9]|[3-6]\\d|7[01]|720))\\d*", 16),
    DISCOVER("DISCOVER", "Discover", "^6(011|4[4-9])\\d*", 16),
    JCB("JCB", "JCB", "^35\\d*", 16),
    MAESTRO("MAESTRO", "Maestro", "^(5[06-9]|6\\d)\\d*", 19),
    UNKNOWN("", "", "", 16);

    public final String brandName;
    public final String cardTypeName;
    private final Pattern prefix;
    private final int cardLength;

    CardBrandInfo(String brandName, String cardTypeName, String prefix, int cardLength) {
        this.brandName = brandName;
        this.cardTypeName = cardTypeName;
        this.prefix = Pattern.compile(prefix);
        this.cardLength = cardLength;
    }

    public int getCardLength() {
        return cardLength;
    }

    /**
     * The brand of a card number given as digits only; the first brand whose prefix matches wins.
     */
    public static CardBrandInfo fromNumber(String digits) {
        if (digits == null || digits.isEmpty()) {
            return UNKNOWN;
        }
        for (CardBrandInfo brand : values()) {
            if (brand != UNKNOWN && brand.prefix.matcher(digits).matches()) {
                return brand;
            }
        }
        return UNKNOWN;
    }
}
