package com.zensavel.mobile.datamodel

/**
 * One entry of a destination's weather history. The app reads none of its keys yet, so Gson
 * skips them.
 */
class WeatherHistory
