/*
 * Keeps a copy of an edit field's text with every filterChar removed, rebuilt in the shared holder
 * each time the text changes; the before and after callbacks do nothing.
 */
package com.zensavel.mobile.utils

import android.text.Editable
import android.text.TextWatcher
import java.util.concurrent.atomic.AtomicReference

/**
 * @param holder   holds the resultant string
 * @param filterChar character not included in result string
 */
class CharFilterWatcher(private val holder: AtomicReference<StringBuilder?>, private val filterChar: Char) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // A new builder replaces the old one on each change, so the holder reflects only the
        // current text and is empty for empty text.
        holder.set(StringBuilder())
        for (i in 0 until charSequence.length) {
            if (charSequence[i] != filterChar)
                holder.get()!!.append(charSequence[i])
        }

    }

    override fun afterTextChanged(editable: Editable) {}
}
