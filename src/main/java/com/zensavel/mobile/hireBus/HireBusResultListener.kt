package com.zensavel.mobile.hireBus

/**
 * Marks a screen that takes part in the hire-bus booking flow and receives its results.
 * The passenger screen implements it; no caller invokes anything through this type, so it
 * declares no members of its own.
 */
interface HireBusResultListener
