/*
 * An empty class with no fields or methods.
 */
package com.zensavel.mobile.utils;

public class Base64EncodedImages {
}
