package com.jalrono.sdk;

public final class BuildConfig {}
