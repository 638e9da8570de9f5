package com.zensavel.mobile.extensions

import android.view.View
import androidx.lifecycle.MutableLiveData
import java.util.Locale

fun <T> MutableLiveData<T>.refresh() {
    // Reassigning the same value makes observers fire again even though nothing changed.
    this.value = this.value
}

/**
 * Null and "" both map to "-", so a blank field never renders as empty text.
 */
fun String?.orDash(): String = if (this.isNullOrEmpty()) "-" else this

fun List<String>.hasSameElements(list: List<String>): Boolean {
    // Equal sizes plus containsAll ignores order, but duplicates can fool it: [a,a,b] and [a,b,b]
    // compare true.
    if (this.size != list.size) return false
    return this.containsAll(list)
}

/**
 * Locale.ROOT keeps case folding independent of the device language.
 */
fun String.equalsIgnoreCase(other: String): Boolean = this.lowercase(Locale.ROOT) == other.lowercase(Locale.ROOT)

/** The two-string form: true when both are null, or when they match ignoring case. */
@JvmName("equalsIgnoreCaseOrBothNull")
fun equalsIgnoreCase(first: String?, second: String?): Boolean = first.equals(second, ignoreCase = true)

/**
 * No trimming, so "a, b" yields "a" and " b"; an empty string yields one empty element.
 */
fun String.splitCsv(): List<String> = this.split(",")

fun View.toggleVisibility() {
    visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
}

fun View.setVisibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Same as refresh: re-posts the current value so observers run again.
 */
fun <T> MutableLiveData<T>.notifyObserver() = refresh()

/**
 * Status and flag texts ("Success", "1", "passenger_screen") are compared without regard to case,
 * as equalsIgnoreCase does.
 */
fun String.isEqualTo(other: String): Boolean = equalsIgnoreCase(other)

fun String.isSameAs(other: String): Boolean = equalsIgnoreCase(other)

fun View.hide() = setVisibleOrGone(false)

/**
 * Splits a "min,max" price text into its bounds, as splitCsv does.
 */
fun refreshSplit(value: String): List<String> = value.splitCsv()
