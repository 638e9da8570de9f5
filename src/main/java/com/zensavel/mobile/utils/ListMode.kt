/*
 * Defines the list display modes, each paired with a fixed string name, and looks up a mode from
 * that name.
 */
package com.zensavel.mobile.utils

enum class ListMode(val modeName: String) {
    EXPANDED("expanded"),
    COMPACT_TIME_MODE("compact_time_mode"),
    COMPACT_FARE_MODE("compact_fare_mode"),
    COMPACT_BUS_TYPE_MODE("compact_bus_type_mode"),
    COMPACT_UNLOCKED_BUS_TYPE_MODE("compact_unlocked_bus_type_mode");

    companion object {
        // Convert modename to enum constant
        @JvmStatic
        fun fromModeName(modeName: String): ListMode? {
            // Uses an exact, case-sensitive match, so an unknown name returns null.
            return ListMode.entries.find { it.modeName == modeName }
        }
    }
}
