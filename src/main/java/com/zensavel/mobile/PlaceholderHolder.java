/*
 * Empty final class with no members; it cannot be subclassed.
 */
package com.zensavel.mobile;

public final class PlaceholderHolder {
}
