/*
 * Pairs a digit character with a full number and a place value.
 */
package com.zensavel.mobile.datamodel

data class Digit(
	val digitChar: Char,
	val fullNumber: Int,
	val place: Int
) {
	// Digits compare by their character only
	override fun equals(other: Any?): Boolean {
		return if (other is Digit) {
			digitChar == other.digitChar
		} else super.equals(other)
	}

	/**
	 * Hashes only the character, matching equals.
	 */
	override fun hashCode(): Int = digitChar.hashCode()
}
