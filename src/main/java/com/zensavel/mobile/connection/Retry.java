package com.zensavel.mobile.connection;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an ABConnectionAPI call that is sent again when it fails on the network; max is the number
 * of repeats after the first attempt. Read by RetryCallAdapterFactory.
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Retry {
    int max() default 3;
}
