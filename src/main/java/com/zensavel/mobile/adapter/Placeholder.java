/*
 * Declares an empty final class with no fields or methods.
 */
package com.zensavel.mobile.adapter;

public final class Placeholder {

}
