package com.zensavel.mobile;

/**
 * Binding-class placeholder with no members.
 */
public class BR {
}
