/*
 * Enumerates two modes, OVERWRITE and APPEND, with no fields or behaviour of their own.
 */
package com.microsoft.clarity.filesystem;

public enum WriteMode {
    OVERWRITE,
    APPEND
}
