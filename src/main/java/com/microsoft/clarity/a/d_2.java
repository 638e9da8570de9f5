/*
 * Holds derived constants: a rounds 1000.0F to 1000, b copies it, c is 10000 and d is 45000.
 */
package com.microsoft.clarity.a;

public final class d_2 {
    public static long a() {
        return a;
    }

    public static final long a = kotlin.math.MathKt.roundToLong(1000.0F);

    public static final long b = a;

    public static final long c = 10 * b;

    public static final long d = 45 * b;
}
