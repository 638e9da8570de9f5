package com.zensavel.mobile;

public final class BuildConfig {
}
