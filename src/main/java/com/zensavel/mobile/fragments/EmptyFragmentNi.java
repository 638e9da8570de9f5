/*
 * Declares an empty final class; it has no fields or methods.
 */
package com.zensavel.mobile.fragments;

public final class EmptyFragmentNi {

}
