/*
 * Final class whose only constructor is private, so other classes cannot instantiate it.
 */
package com.zensavel.mobile;

public final class NonInstantiableHolder {
    private NonInstantiableHolder() {
    }
}
