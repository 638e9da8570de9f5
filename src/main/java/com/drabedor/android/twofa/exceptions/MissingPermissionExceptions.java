/*
 * Keeps the missing permission names twice: in the message through Arrays.toString and as the
 * array itself for callers that check each name.
 */
package com.drabedor.android.twofa.exceptions;

import java.util.Arrays;

/**
 * The app lacks permissions the SDK needs.
 */
public class MissingPermissionExceptions extends Exception {
    private final String[] missingPermissions;

    public MissingPermissionExceptions(String[] missingPermissions) {
        // For example {"android.permission.CAMERA"} gives "Missing permissions:
        // [android.permission.CAMERA]"; a null array gives "Missing permissions: null".
        super("Missing permissions: " + Arrays.toString(missingPermissions));
        this.missingPermissions = missingPermissions;
    }

    public String[] getMissingPermissions() {
        return missingPermissions;
    }
}
