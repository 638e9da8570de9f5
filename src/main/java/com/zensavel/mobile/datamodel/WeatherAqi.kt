package com.zensavel.mobile.datamodel

/**
 * Air-quality block of a destination's basic details. The app reads none of its keys yet, so
 * Gson skips them.
 */
class WeatherAqi
