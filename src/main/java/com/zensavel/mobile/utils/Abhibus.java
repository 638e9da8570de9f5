/*
 * Application subclass whose onCreate only calls the superclass, adding no startup work.
 */
package com.zensavel.mobile.utils;

import android.app.Application;

public class Abhibus extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
