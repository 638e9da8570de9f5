package com.zensavel.mobile

import android.os.Looper
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * On a device Retrofit hands the app's callbacks to the main thread (it sees the "Dalvik" VM), and the callbacks
 * touch views; under the JVM it would answer on OkHttp's threads. Its platform is chosen once, when first loaded, in
 * each Robolectric sandbox. Robolectric runs this (registered in META-INF/services) as it sets up every test, before
 * the application or the test loads anything, so every test's Retrofit is the Android one whatever runs first.
 */
class RetrofitOnMainThread : TestEnvironmentLifecyclePlugin {

    override fun onSetupApplicationState() {
        // Retrofit's main-thread executor takes the main looper when loaded; in a new sandbox this comes before
        // Robolectric makes it, which (paused looper mode) it does on this thread in the same way and only if missing
        if (Looper.getMainLooper() == null) Looper.prepareMainLooper()
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try {
            Class.forName("retrofit2.Platform")
        } finally {
            System.setProperty("java.vm.name", vm)
        }
    }
}
