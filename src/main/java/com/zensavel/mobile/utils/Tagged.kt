/*
 * Declares an empty marker interface, which types implement without adding members.
 */
package com.zensavel.mobile.utils

interface Tagged
