/*
 * Gets the shared Utils through Utils.getInstance on every call.
 */
package com.zensavel.mobile.fragments

import com.zensavel.mobile.utils.Utils

val pro: () -> Utils = { Utils.getInstance() }
