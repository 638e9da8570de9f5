/*
 * Text watcher that, on each change, tests the field's whole current text against an email-shaped
 * pattern; the before and after hooks do nothing.
 */
package com.zensavel.mobile.fragments

import android.text.Editable
import android.text.TextWatcher

class EmailTextWatcher internal constructor() : TextWatcher {
    /**
     * Only the pattern string is stored, so a new Regex is built on every text change.
     */
    private val emailPattern = "[a-zA-Z0-9._-]+@[a-z]+.[a-z]+"

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // The match result is not used
        emailPattern.toRegex()
            .matches(s.toString())
    }

    override fun afterTextChanged(s: Editable) {
    }
}
