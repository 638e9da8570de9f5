package com.drabedor.android.twofa.enums;

/**
 * Operations a merchant can start on their own, outside a payment: each travels to the SDK's
 * activity as its string value.
 */
public enum BranotiaOperationType {
    CHANGE_PAYPIN("CHANGE_PAYPIN"),
    ENABLE_BIOMETRICS("ENABLE_BIOMETRICS"),
    DISABLE_BIOMETRICS("DISABLE_BIOMETRICS");

    private final String value;

    BranotiaOperationType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * The operation with this value, ignoring case and surrounding spaces; null for any other
     * text.
     */
    public static BranotiaOperationType fromString(String value) {
        if (value == null) {
            return null;
        }
        for (BranotiaOperationType type : values()) {
            if (type.value.equalsIgnoreCase(value.trim())) {
                return type;
            }
        }
        return null;
    }
}
